// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots; the main hand is slot 0. */
public class PlayerInventory extends Inventory {
    public PlayerInventory(InventoryHolder holder) { super(holder, 36, "Inventory"); }

    public ItemStack getItemInMainHand() {
        ItemStack s = getItem(0);
        return s == null ? new ItemStack(Material.AIR) : s;
    }
}
