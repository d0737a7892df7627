// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(Plugin plugin) { this.plugin = plugin; }

    public Plugin getPlugin() { return plugin; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
