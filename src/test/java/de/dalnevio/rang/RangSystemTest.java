/*
 * Loads the compiled RangSystem plug-in from target/classes into the test server and checks its
 * enable, join, chat, repeating update check and disable. Each test calls enable first, which
 * starts a local HttpServer answering version requests, sends JVM HTTP traffic to it via proxy
 * properties and captures System.out; stop restores stdout and shuts that server down.
 */
package de.dalnevio.rang;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.ServerSocket;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Test;
import standin.*;
import standin.Server.ServerPlayer;

public class RangSystemTest {
  static final PrintStream STDOUT = System.out;
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  final Server server = new Server();
  final File config = new File("plugins/RangSystem/config.yml");
  HttpServer api;

  JavaPlugin enable(String latestVersion) throws Exception {
    // Port 0 lets the OS pick a free port; only resource 49736 gets latestVersion, any other
    // resource gets 404.
    api = SpigotApi.start(0, "49736=" + latestVersion);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + api.getAddress().getPort());
    // Autoflush makes each println land in out at once.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    // Config and the static flag survive earlier tests in the same JVM, so both are reset before
    // loading.
    config.delete();
    RangSystem.updateavailable = false;
    return server.load(new File("target/classes"));
  }

  String printed() throws Exception {
    return out.toString("UTF-8");
  }

  @After
  public void stop() {
    System.setOut(STDOUT);
    api.stop(0);
  }

  @Test
  public void enableWritesConfigAndFindsNoUpdate() throws Exception {
    enable("2.3");
    assertTrue(config.exists());
    assertTrue(printed().contains("Es konnten §akeine Updates gefunden"));
    assertFalse(RangSystem.updateavailable);
  }

  @Test
  public void joinGivesHighestRankAndSharedScoreboard() throws Exception {
    enable("2.3");
    // Mia holds gold and mod yet lands in the mod team.
    assertRank(server.join("Mia:rang.gold,rang.mod"), "004Mod", "§fMod §7| §fMia§r");
    assertRank(server.join("Olaf:op"), "001Owner", "§4§LOwner §7| §a§lOlaf§r");
    assertRank(server.join("Gerd:rang.griefer"), "010Griefer", "§4Griefer §7| §aGerd§r");
    assertRank(server.join("Tom"), "014Spieler", "§8Tom§r");
    for (ServerPlayer player : server.online) assertSame(RangSystem.getInstance().sb, player.scoreboard);
  }

  void assertRank(ServerPlayer player, String team, String displayName) {
    assertEquals(displayName, player.getDisplayName());
    assertSame(RangSystem.getInstance().sb.getTeam(team), player.team);
  }

  @Test
  public void chatLineKeepsPercentInMessage() throws Exception {
    enable("2.3");
    server.chat(server.join("Mia:rang.mod"), "100% %s dabei");
    // Were the message put into the format itself, String.format in Server.chat would fail on "%
    // %" or fill %s, so this exact tail shows it is passed as an argument.
    assertTrue(printed().endsWith("§f§fMod §7| §fMia§r§7§l >> §e100% %s dabei\n"));
  }

  @Test
  public void updateCheckFindsNewerVersion() throws Exception {
    enable("2.4");
    assertTrue(printed().contains("§cneues Update §7wurde gefunden! Version §e2.4"));
    assertTrue(RangSystem.updateavailable);
  }

  @Test
  public void repeatingTaskChecksAgainAndTellsOfNoConnection() throws Exception {
    enable("2.3");
    // Closing the socket leaves a port nobody listens on, so the next request through the proxy is
    // refused.
    try (ServerSocket nothingListens = new ServerSocket(0)) {
      System.setProperty("http.proxyPort", "" + nothingListens.getLocalPort());
    }
    // Runs the first scheduled task directly rather than waiting for its timer.
    server.tasks.get(0).run();
    assertTrue(printed().contains("SpigotMC konnte §cnicht hergestellt werden"));
  }

  @Test
  public void disablePrintsStopped() throws Exception {
    enable("2.3").onDisable();
    assertTrue(printed().endsWith("§3§lDas Plugin wurde gestoppt\n"));
  }
}
