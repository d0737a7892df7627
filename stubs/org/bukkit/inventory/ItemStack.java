// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    /** A copy: changes reach the item only through setItemMeta. */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    /** Same type and meta (name, lore and tags), whatever the amount. */
    public boolean isSimilar(ItemStack o) { return o != null && type == o.type && meta.equals(o.meta); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack s && isSimilar(s) && amount == s.amount; }

    @Override
    public int hashCode() { return Objects.hash(type, amount, meta); }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount);
        c.meta = meta.clone();
        return c;
    }

    @Override
    public String toString() { return amount + " x " + type + meta; }
}
