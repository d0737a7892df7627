// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    public String getNamespace() { return namespace; }

    @Override
    public String toString() { return namespace + ":" + key; }
}
