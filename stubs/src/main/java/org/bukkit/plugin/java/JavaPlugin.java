// Stand-in of the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
  public void onEnable() {}

  public void onDisable() {}

  /**
   * Rereads plugin.yml on each call, where Bukkit keeps the description read at load.
   */
  public PluginDescriptionFile getDescription() {
    return new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
  }

  public void saveDefaultConfig() {
    File file = new File("plugins/" + getDescription().getName() + "/config.yml");
    if (file.exists()) return;
    file.getParentFile().mkdirs();
    try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
