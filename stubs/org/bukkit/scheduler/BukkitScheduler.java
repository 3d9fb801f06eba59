// Stand-in for the Bukkit API: runs sync repeating tasks on the server's thread, one tick at a time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick = 0;
	private int nextId = 1;

	private static class Task {
		int id;
		Plugin plugin;
		Runnable runnable;
		long next;
		long period;
	}

	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.id = nextId++;
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = currentTick + Math.max(delay, 1);
		task.period = Math.max(period, 1);
		tasks.add(task);
		return task.id;
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for(int i = tasks.size() - 1; i >= 0; i--) {
			if(tasks.get(i).plugin == plugin) tasks.remove(i);
		}
	}

	public synchronized int getPendingTasks() {
		return tasks.size();
	}

	/** Advances the given number of ticks and runs each task that falls due. */
	public void tick(long ticks) {
		for(long t = 0; t < ticks; t++) {
			List<Task> due = new ArrayList<Task>();
			synchronized(this) {
				currentTick++;
				for(Task task: tasks) {
					if(task.next <= currentTick) {
						task.next += task.period;
						due.add(task);
					}
				}
			}
			for(Task task: due) {
				task.runnable.run();
			}
		}
	}
}
