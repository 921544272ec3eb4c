// Stand-in of the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
  /** A tick is 50 ms. */
  int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
