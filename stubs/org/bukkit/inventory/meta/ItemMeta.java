// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Display name, lore, and the item's tags, which the NBT stand-in reads and writes. */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    /**
     * This stub is a class with a public tags map; in Bukkit, ItemMeta is an interface with no
     * such field, and custom data goes through getPersistentDataContainer.
     */
    public Map<String, Object> tags = new LinkedHashMap<>();

    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public ItemMeta clone() {
        ItemMeta c = new ItemMeta();
        c.displayName = displayName;
        c.setLore(lore);
        c.tags = new LinkedHashMap<>(tags);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName)
                && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null) && tags.equals(m.tags);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, tags); }

    @Override
    public String toString() {
        return (displayName == null ? "" : " '" + displayName + "'") + (hasLore() ? " lore " + lore : "") + (tags.isEmpty() ? "" : " " + tags);
    }
}
