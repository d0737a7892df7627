// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Tasks run on the ticks they are due; a task with a period comes again after it. */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long now;

    static final class Task {
        final Runnable run;
        final long period;
        long due;
        boolean cancelled;

        Task(Runnable run, long due, long period) {
            this.run = run;
            this.due = due;
            this.period = period;
        }
    }

    Task add(Runnable run, long delay, long period) {
        Task t = new Task(run, now + delay, period);
        tasks.add(t);
        return t;
    }

    public void runTask(Plugin plugin, Runnable task) { add(task, 0, 0); }

    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { add(task, delay, 0); }

    public void tick() {
        now++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.due > now) continue;
            try {
                t.run.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (t.period > 0) t.due = now + t.period;
            else t.cancelled = true;
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
