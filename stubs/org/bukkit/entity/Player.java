// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** The one person on the server: every permission node is granted unless set false. */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView view;

    public Player(World world, String name) {
        this.name = name;
        teleport(new Location(world, 0.5, 64, 0.5, 0, -30));
    }

    public String getName() { return name; }
    /**
     * Always en_us in this stub; in Bukkit it is the locale the player's client reports.
     */
    public String getLocale() { return "en_us"; }
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
    @Override public PlayerInventory getInventory() { return inventory; }
    /**
     * An unset node is granted here; in Bukkit an unset node is granted only to operators.
     */
    @Override public boolean hasPermission(String node) { return permissions.getOrDefault(node, true); }
    public void setPermission(String node, boolean value) { permissions.put(node, value); }
    @Override public void sendMessage(String message) { Server.print("[" + name + "] " + message); }
    /**
     * Does nothing here; in Bukkit the player is shown that block at that location without the
     * world changing.
     */
    public void sendBlockChange(Location l, BlockData data) { }
    public InventoryView getOpenInventory() { return view; }

    /** Opening a window closes the one that is open first. */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        view = new InventoryView(this, inv);
        return view;
    }

    public void closeInventory() {
        if (view == null) return;
        InventoryView closed = view;
        view = null;
        callEvent(new InventoryCloseEvent(closed));
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Server.print("[" + name + "] (" + type + ") " + BaseComponent.toPlainText(components));
        }
    }
}
