// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();
    PluginDescriptionFile getDescription();
    String getName();
    boolean isEnabled();
}
