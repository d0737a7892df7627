// Stand-in for the game server: the console start that loads the plug-in and lets one person act as a player; see README.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/** Starts the server in a folder, loads the plug-in, and reads the player's lines until the input ends. */
public class Console {
    public final Server server;
    public final Player player;

    public Console(File folder, String name) throws ReflectiveOperationException {
        server = new Server(folder);
        player = server.addPlayer(name);
        server.loadPlugin();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Console c = new Console(new File(args.length > 0 ? args[0] : "target/server"), args.length > 1 ? args[1] : "Steve");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) c.line(line);
        c.server.stop();
    }

    public void line(String line) {
        String[] w = line.trim().split(" +");
        String rest = line.trim().substring(w[0].length()).trim();
        try {
            // As in the game, a player has to close the open window before typing a command or chat.
            if (w[0].equals("chat") || w[0].startsWith("/")) player.closeInventory();
            switch (w[0]) {
                case "chat" -> {
                    AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(player, rest);
                    server.getPluginManager().callEvent(e);
                    if (!e.isCancelled()) Server.print("<" + player.getName() + "> " + rest);
                }
                case "hold" -> player.getInventory().setItem(0, new ItemStack(Material.valueOf(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
                case "use" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
                case "click" -> server.getPluginManager().callEvent(new InventoryClickEvent(view(), Integer.parseInt(w[1]), ClickType.valueOf(w.length > 2 ? w[2] : "LEFT")));
                case "put" -> {
                    int raw = Integer.parseInt(w[1]);
                    view().getInventory(raw).setItem(view().convertSlot(raw), new ItemStack(Material.valueOf(w[2])));
                }
                case "close" -> player.closeInventory();
                case "craft" -> {
                    Recipe r = server.getRecipe(new NamespacedKey(w[1].split(":")[0], w[1].split(":")[1]));
                    CraftItemEvent e = new CraftItemEvent(r, new Inventory(player, 10, "Crafting"));
                    server.getPluginManager().callEvent(e);
                    if (!e.isCancelled()) player.getInventory().addItem(r.getResult());
                }
                case "tab" -> Server.print("completions: " + (server.tabComplete(player, line.stripLeading().substring(3).stripLeading().replaceFirst("^/", ""))));
                case "perm" -> player.setPermission(w[1], Boolean.parseBoolean(w[2]));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
                }
                case "look" -> look();
                default -> {
                    if (w[0].startsWith("/")) server.dispatch(player, line.trim().substring(1));
                    else if (!w[0].isEmpty()) Server.print("Lines: /command, chat, hold, use, click, put, close, craft, tab, perm, tick, look");
                }
            }
        } catch (RuntimeException e) {
            Server.print("Cannot do that: " + e);
        }
    }

    private InventoryView view() {
        if (player.getOpenInventory() == null) throw new IllegalStateException("no window is open");
        return player.getOpenInventory();
    }

    /** The held item, the open window's filled slots, the entities and every block that differs from the flat world. */
    private void look() {
        Server.print("hand: " + player.getInventory().getItemInMainHand());
        InventoryView v = player.getOpenInventory();
        if (v != null) {
            Server.print("window '" + v.getTopInventory().getTitle() + "':");
            show(v.getTopInventory());
        }
        server.getWorld().getEntities().forEach(e -> Server.print("entity " + e));
        server.getWorld().getChangedBlocks().forEach((pos, type) -> {
            Server.print("block " + type + " at " + pos);
            if (type == Material.CHEST) show(((Chest) server.getWorld().getBlockAt(pos.get(0), pos.get(1), pos.get(2)).getState()).getInventory());
        });
    }

    private static void show(Inventory inv) {
        for (int i = 0; i < inv.getSize(); i++) if (inv.getItem(i) != null) Server.print("  " + i + ": " + inv.getItem(i));
    }
}
