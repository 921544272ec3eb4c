// Stand-in of the Bukkit API.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import standin.Server;

/**
 * Each getter reads Server.current directly, unlike Bukkit, which forwards to a server registered
 * through setServer.
 */
public final class Bukkit {
  public static ConsoleCommandSender getConsoleSender() { return Server.current; }

  public static BukkitScheduler getScheduler() { return Server.current; }

  public static PluginManager getPluginManager() { return Server.current; }

  public static ScoreboardManager getScoreboardManager() { return Server.current; }

  public static Collection<? extends Player> getOnlinePlayers() { return Server.current.online; }
}
