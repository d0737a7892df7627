// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** The listeners of a disabled plug-in are not taken. */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (plugin.isEnabled()) HandlerList.register(listener, plugin);
    }

    public void callEvent(Event event) { HandlerList.of(event.getClass()).call(event); }

    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }

    /** Calls onDisable; the plug-in's listeners are removed and its commands no longer run. */
    public void disablePlugin(Plugin plugin) {
        HandlerList.unregisterAll(plugin);
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
