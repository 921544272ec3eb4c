// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends OfflinePlayer {
  boolean hasPermission(String name);

  boolean isOp();

  String getDisplayName();

  void setDisplayName(String name);

  void setScoreboard(Scoreboard scoreboard);
}
