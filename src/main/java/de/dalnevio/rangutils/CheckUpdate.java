/*
 * Asks a remote API for the latest published version and compares it with RangSystem.version,
 * logging the outcome to the console. It is called once on enable and then periodically from an
 * async task, and a differing version sets the shared RangSystem.updateavailable flag.
 */
package de.dalnevio.rangutils;

import de.dalnevio.rang.RangSystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;

public class CheckUpdate {
  
  	/**
  	 * Sent as the resource parameter in the request body.
  	 */
  	static int id = 49736;

public CheckUpdate() {}
  
  public static void checkforUpdates(){
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage(RangSystem.prefix + "§7Es wird nach Updates gesucht..");
    HttpURLConnection con = null;
    try{
      con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
      con.setDoOutput(true);
      con.setRequestMethod("POST");
      con.getOutputStream().write(("key=YOUR_API_KEY&resource=" + id).getBytes("UTF-8"));
      // Only the first line of the response is read and taken as the version string.
      String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
      // Any difference, ignoring case, counts as an update, e.g. remote 2.4 or 2.2 against local
      // 2.3; the flag is only ever set to true here.
      if (!version.equalsIgnoreCase(RangSystem.version)){
        Bukkit.getConsoleSender().sendMessage(RangSystem.prefix + "§7Ein §cneues Update §7wurde gefunden! Version §e" + version);
        Bukkit.getConsoleSender().sendMessage("");
        RangSystem.updateavailable = true;
      }else{
        Bukkit.getConsoleSender().sendMessage(RangSystem.prefix + "§7Es konnten §akeine Updates gefunden §7werden.");
        Bukkit.getConsoleSender().sendMessage("");
      }
    }catch (Exception ex){
    	// Any failure while connecting, writing or reading ends here with the same message.
    	Bukkit.getConsoleSender().sendMessage(RangSystem.prefix + "§7Verbindung zu SpigotMC konnte §cnicht hergestellt werden§7.");
    	Bukkit.getConsoleSender().sendMessage("");
    }finally{
      // Runs on success and failure alike, releasing the connection whenever one was opened.
      if (con != null) con.disconnect();
    }
  }
}
