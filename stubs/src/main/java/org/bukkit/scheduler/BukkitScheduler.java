// Stand-in for Bukkit's scheduler: a task runs once its ticks have passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Object[]> tasks = new ArrayList<>();
    private long tick;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Object[] {plugin, tick + Math.max(1, delay), task});
        // This returns the pending count, not a unique task id as Bukkit does.
        return tasks.size();
    }

    public void cancelTasks(JavaPlugin plugin) { tasks.removeIf(t -> t[0] == plugin); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick++;
            for (Object[] t : new ArrayList<>(tasks)) {
                if ((long) t[1] > tick) continue;
                tasks.remove(t);
                ((Runnable) t[2]).run();
            }
        }
    }
}
