// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** A chest's 27 slots live with its block in the world. */
public class Chest extends BlockState implements InventoryHolder {
    public Chest(Block block) { super(block); }

    @Override
    public Inventory getInventory() { return block.getWorld().chestInventory(block); }
}
