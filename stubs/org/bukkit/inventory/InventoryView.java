// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** A window open for a player: raw slots past the window are the player's own inventory. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() { return player; }
    public Inventory getTopInventory() { return top; }

    /** The window for its raw slots, the player's inventory past them, null outside both. */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + 36) return null;
        return rawSlot < top.getSize() ? top : player.getInventory();
    }

    /** Raw slots past the window cover the player's rows 9-35, then the hotbar 0-8. */
    public int convertSlot(int rawSlot) {
        int s = rawSlot - top.getSize();
        return s < 0 ? rawSlot : s < 27 ? s + 9 : s - 27;
    }
}
