// Stand-in of the Bukkit API: reads plugin.yml as "key: value" lines.
package org.bukkit.plugin;

import java.io.*;
import java.util.Properties;

public final class PluginDescriptionFile {
  private final Properties keys = new Properties();

  public PluginDescriptionFile(InputStream stream) {
    try (stream) {
      keys.load(stream);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public String getName() { return keys.getProperty("name"); }

  public String getMain() { return keys.getProperty("main"); }
}
