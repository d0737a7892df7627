// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
