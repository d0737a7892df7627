// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event.inventory;

public enum InventoryAction { PICKUP_ALL, PICKUP_HALF, MOVE_TO_OTHER_INVENTORY }
