// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The plain server: one world, the players, one plug-in loaded from plugin.yml, ticks when asked. */
public class Server {
    private final File folder;
    private final World world = new World();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Prints a line as a player's screen or the console shows it, without colour codes. */
    public static void print(String line) { System.out.println(line.replaceAll("\u00a7.", "")); }

    public World getWorld() { return world; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    /**
     * The live, modifiable list is returned here; Bukkit returns a collection that cannot be
     * changed.
     */
    public List<Player> getOnlinePlayers() { return players; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /**
     * Only a whole name matches here, ignoring case; Bukkit's getPlayer also accepts the start of
     * an online player's name.
     */
    public Player getPlayer(String name) {
        return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player addPlayer(String name) {
        Player p = new Player(world, name);
        players.add(p);
        return p;
    }

    /** Loads the plug-in that plugin.yml names, gives it its folder and commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        PluginDescriptionFile d = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main"));
        plugin = (JavaPlugin) Class.forName(d.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, d, new File(folder, "plugins/" + d.getName()));
        ((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, c) -> {
            PluginCommand pc = new PluginCommand(plugin);
            commands.put(name, pc);
            ((List<String>) c.getOrDefault("aliases", List.of())).forEach(a -> commands.put(a, pc));
        });
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        if (plugin.isEnabled()) pluginManager.disablePlugin(plugin);
    }

    public void tick() {
        scheduler.tick();
        world.tick();
    }

    /** Runs "label args..." as typed after the slash. */
    public void dispatch(CommandSender sender, String line) {
        String[] w = line.trim().split(" +");
        PluginCommand c = commands.get(w[0].toLowerCase());
        if (c == null || !c.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            // The permission named for the command in plugin.yml is not checked here, and a false
            // result is ignored; Bukkit refuses senders without that permission and sends the
            // usage text from plugin.yml when the executor returns false.
            c.getExecutor().onCommand(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The completions for a command line; after a trailing space the last word is empty. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] w = line.split(" ", -1);
        PluginCommand c = commands.get(w[0].toLowerCase());
        List<String> r = c == null || c.getTabCompleter() == null || !c.getPlugin().isEnabled() ? null
                : c.getTabCompleter().onTabComplete(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length));
        return r != null ? r : players.stream().map(Player::getName).toList();
    }

    public boolean addRecipe(Recipe r) { return recipes.putIfAbsent(r.getKey(), r) == null; }
    public Recipe getRecipe(NamespacedKey key) { return recipes.get(key); }
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }

    public List<Recipe> getRecipesFor(ItemStack item) {
        return recipes.values().stream().filter(r -> r.getResult().getType() == item.getType()).toList();
    }
}
