// Stand-in of a Bukkit server: loads the plug-in, lets players join and chat, disables it.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;

public class Server implements ConsoleCommandSender, BukkitScheduler, PluginManager, ScoreboardManager {
  public static Server current;
  public final List<ServerPlayer> online = new ArrayList<>();
  public final List<Runnable> tasks = new ArrayList<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final Timer timer = new Timer(true);

  public Server() { current = this; }

  /** Arguments: JAR MESSAGE PLAYER..., a player as NAME or NAME:perm1,perm2 (op: operator). */
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    JavaPlugin plugin = server.load(new File(args[0]));
    for (int i = 2; i < args.length; i++) server.chat(server.join(args[i]), args[1]);
    plugin.onDisable();
  }

  public JavaPlugin load(File jar) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
    String main = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream()).getMain();
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
    plugin.onEnable();
    return plugin;
  }

  public ServerPlayer join(String player) throws Exception {
    String[] nameAndPermissions = (player + ":").split(":", -1);
    ServerPlayer joined = new ServerPlayer(nameAndPermissions[0], nameAndPermissions[1].split(","));
    online.add(joined);
    call(new PlayerJoinEvent(joined));
    return joined;
  }

  public void chat(ServerPlayer player, String message) throws Exception {
    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
    call(event);
    sendMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
  }

  private void call(Object event) throws Exception {
    // Only public handlers whose first parameter is exactly the event class run, in registration
    // order; Bukkit also finds non-public handlers and sorts by priority.
    for (Listener listener : listeners)
      for (Method method : listener.getClass().getMethods())
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
          method.invoke(listener, event);
  }

  public void sendMessage(String message) { System.out.println(message); }

  public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
    tasks.add(task);
    // Ticks become milliseconds on one daemon Timer thread, not Bukkit's tick loop.
    timer.scheduleAtFixedRate(new TimerTask() { public void run() { task.run(); } }, delay * 50, period * 50);
    return tasks.size();
  }

  public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

  public Scoreboard getNewScoreboard() {
    Map<String, Team> teams = new HashMap<>();
    return new Scoreboard() {
      // A repeated name silently replaces the team; Bukkit throws IllegalArgumentException.
      public Team registerNewTeam(String name) {
        Team team = new Team() {
          String prefix = "";

          public void setPrefix(String prefix) { this.prefix = prefix; }

          public String getPrefix() { return prefix; }

          public void addPlayer(OfflinePlayer player) { ((ServerPlayer) player).team = this; }
        };
        teams.put(name, team);
        return team;
      }

      public Team getTeam(String name) { return teams.get(name); }
    };
  }

  public static class ServerPlayer implements Player {
    private final String name;
    private final String[] permissions;
    private String displayName;
    public Scoreboard scoreboard;
    /** Set by Team.addPlayer. */
    public Team team;

    ServerPlayer(String name, String... permissions) {
      this.name = displayName = name;
      this.permissions = permissions;
    }

    public String getName() { return name; }

    public boolean hasPermission(String permission) { return Arrays.stream(permissions).anyMatch(permission::equalsIgnoreCase); }

    /**
     * Operator status grants nothing else here, unlike Bukkit, where ops pass checks on op-default
     * and unregistered permissions.
     */
    public boolean isOp() { return hasPermission("op"); }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
  }
}
