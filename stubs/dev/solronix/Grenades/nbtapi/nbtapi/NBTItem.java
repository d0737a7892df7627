// Stand-in for the NBT library the plug-in bundles (not served here): tags live on the stand-in host's ItemMeta; see README.
package dev.solronix.Grenades.nbtapi.nbtapi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Works on a copy of the item; getItem() returns that copy, which carries the tags set so far. A
 * missing key reads as 0, 0.0, "" or false.
 */
public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) { this.item = item.clone(); }

    public ItemStack getItem() { return item; }

    private Map<String, Object> tags() { return item.getItemMeta().tags; }

    private Object get(String key, Object missing) {
        Object v = tags().get(key);
        return v == null ? missing : v;
    }

    public Integer getInteger(String key) { return ((Number) get(key, 0)).intValue(); }
    public Double getDouble(String key) { return ((Number) get(key, 0.0)).doubleValue(); }
    public String getString(String key) { return get(key, "").toString(); }
    public Boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key, false)); }

    public void setObject(String key, Object value) {
        ItemMeta m = item.getItemMeta();
        m.tags.put(key, value);
        item.setItemMeta(m);
    }

    public void setInteger(String key, Integer value) { setObject(key, value); }
    public void setDouble(String key, Double value) { setObject(key, value); }
    public void setString(String key, String value) { setObject(key, value); }
    public void setBoolean(String key, Boolean value) { setObject(key, value); }

    public Set<String> getKeys() { return tags().keySet(); }

    public NBTType getType(String key) {
        Object v = tags().get(key);
        return v instanceof Integer ? NBTType.NBTTagInt : v instanceof Double ? NBTType.NBTTagDouble
                : v instanceof String ? NBTType.NBTTagString : v instanceof Boolean ? NBTType.NBTTagByte : NBTType.NBTTagCompound;
    }

    /** Gives the other item exactly these tags. */
    public void applyNBT(ItemStack other) {
        ItemMeta m = other.getItemMeta();
        m.tags = new LinkedHashMap<>(tags());
        other.setItemMeta(m);
    }

    /** Adds these tags to the other item's, replacing those of the same name. */
    public void mergeNBT(ItemStack other) {
        ItemMeta m = other.getItemMeta();
        m.tags.putAll(tags());
        other.setItemMeta(m);
    }

    @Override
    public boolean equals(Object o) { return o instanceof NBTItem n && tags().equals(n.tags()); }

    @Override
    public int hashCode() { return tags().hashCode(); }
}
