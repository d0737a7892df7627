// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;

/** Slots hold the stacks themselves; an empty slot, AIR or a stack of none reads as null. */
public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() { return holder; }
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public ItemStack getItem(int slot) {
        ItemStack s = items[slot];
        if (s != null && (s.getType() == Material.AIR || s.getAmount() <= 0)) items[slot] = s = null;
        return s;
    }

    /** A window made by createInventory has no location; a player's or a chest's has theirs. */
    public Location getLocation() {
        if (holder instanceof Entity e) return e.getLocation();
        return holder instanceof Chest c ? c.getLocation() : null;
    }

    public ItemStack[] getContents() {
        ItemStack[] c = new ItemStack[items.length];
        for (int i = 0; i < c.length; i++) c[i] = getItem(i);
        return c;
    }

    public void setContents(ItemStack[] contents) {
        Arrays.fill(items, null);
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (getItem(i) == null) return i;
        return -1;
    }

    /** Fills similar stacks up to 64, then empty slots; what finds no room is returned. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack s = add[n].clone();
            for (int i = 0; i < items.length && s.getAmount() > 0; i++) {
                ItemStack t = getItem(i);
                if (t == null || !t.isSimilar(s)) continue;
                int moved = Math.min(s.getAmount(), 64 - t.getAmount());
                t.setAmount(t.getAmount() + moved);
                s.setAmount(s.getAmount() - moved);
            }
            if (s.getAmount() <= 0) continue;
            if (firstEmpty() < 0) left.put(n, s);
            else items[firstEmpty()] = s;
        }
        return left;
    }

    /** Takes the given amounts from similar stacks. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        for (ItemStack s : remove) {
            int left = s.getAmount();
            for (int i = 0; i < items.length && left > 0; i++) {
                ItemStack t = getItem(i);
                if (t == null || !t.isSimilar(s)) continue;
                int taken = Math.min(left, t.getAmount());
                t.setAmount(t.getAmount() - taken);
                left -= taken;
            }
        }
        return new HashMap<>();
    }
}
