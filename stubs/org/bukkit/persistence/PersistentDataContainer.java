// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** Values by key; a value read as another type than it was stored with reads as null. */
public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) { values.put(key, value); }

    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object v = values.get(key);
        return type.getComplexType().isInstance(v) ? type.getComplexType().cast(v) : null;
    }

    @Override
    public String toString() { return values.isEmpty() ? "" : values.toString(); }
}
