// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public void onEnable() { }
    public void onDisable() { }

    @Override public Server getServer() { return server; }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public String getName() { return description.getName(); }
    @Override public boolean isEnabled() { return enabled; }
    public File getDataFolder() { return dataFolder; }
    /**
     * No owner check here; Bukkit returns null for a command owned by another plug-in.
     */
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    /** Enabling calls onEnable, disabling onDisable; what either throws is printed. */
    public final void setEnabled(boolean enable) {
        if (enabled == enable) return;
        enabled = enable;
        try {
            if (enable) onEnable();
            else onDisable();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Copies a file bundled with the plug-in into its data folder. */
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            if (in == null) throw new IllegalArgumentException("No bundled resource " + path);
            // Keeps an existing file silently; Bukkit also keeps it but logs a warning.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
