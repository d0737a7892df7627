// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler.Task task;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().add(this, delay, Math.max(period, 1));
    }

    public void cancel() { task.cancelled = true; }
}
