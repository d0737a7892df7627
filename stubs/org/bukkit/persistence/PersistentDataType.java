// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);
    public static final PersistentDataType<Double, Double> DOUBLE = new PersistentDataType<>(Double.class);
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) { this.type = type; }

    public Class<Z> getComplexType() { return type; }
}
