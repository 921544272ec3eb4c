/*
 * Assigns each player a rank team on a shared scoreboard and uses that team's prefix to format the
 * player's display name and chat lines. On enable, it saves a default config if none exists and
 * runs an update check at once and then on a repeating async task. It then registers itself as the
 * event listener and builds fourteen rank teams with their prefixes. The join handler calls
 * setPrefix, which relies on the scoreboard built in onEnable, and the chat handler reads the
 * display name that setPrefix set.
 */
package de.dalnevio.rang;

import de.dalnevio.rangutils.CheckUpdate;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class RangSystem extends JavaPlugin implements Listener{

     Scoreboard sb;
     public static String version = "2.3";
     public static String prefix = "[§cRang§r] ";
     public static boolean updateavailable = false;
       
	  /**
	   * Set in onEnable, so getInstance returns null until the plugin has been enabled.
	   */
	  public static RangSystem instance;
	 
	    public static RangSystem getInstance() {
	        return instance;
	    }

	    public void onEnable() {
	    	this.loadConfig();
	    	CheckUpdate.checkforUpdates();
	    	 // 216000 ticks at the server's nominal 20 ticks per second is 3 hours; the first
	    	 // repeat also waits that long, since the check already ran once on the line above.
	    	 Bukkit.getScheduler().scheduleAsyncRepeatingTask(this, new Runnable() {
	    	        
	    	        @Override
	    	        public void run() {
	    	        	CheckUpdate.checkforUpdates();
	    	        }
	    	    }, 216000, 216000);
	        //Damit man von anderen Klassen drauf zugreifen kann
	        instance = this;
	        //Events werden in der onEnable Methode registriert
	        Bukkit.getPluginManager().registerEvents(this, this);
	        Bukkit.getConsoleSender().sendMessage(prefix + "§3§lDas Plugin wurde mit der Version§8: §e" + version + "§3§l geladen");
	        
	        
	        // A new scoreboard rather than the main one, so these teams exist only on it and
	        // players see them only after being switched onto it in setPrefix.
	        sb = Bukkit.getScoreboardManager().getNewScoreboard();
	        // The zero-padded number in front keeps the names in rank order when sorted as text,
	        // e.g. 009JrYT sorts before 010Griefer.
	        sb.registerNewTeam("001Owner");  //Anlegen eines Teams Eines Scoreboards
	      	sb.registerNewTeam("002Admin");
	      	sb.registerNewTeam("003Dev");
	      	sb.registerNewTeam("004Mod");
	      	sb.registerNewTeam("005Supp");
	      	sb.registerNewTeam("006Builder");
	      	sb.registerNewTeam("007Sponsor");
	      	sb.registerNewTeam("008YT");
	      	sb.registerNewTeam("009JrYT");
	      	sb.registerNewTeam("010Griefer");
	      	sb.registerNewTeam("011Eisen");
	      	sb.registerNewTeam("012Gold");
	      	sb.registerNewTeam("013Premi");
	      	sb.registerNewTeam("014Spieler");
	      	
	      	sb.getTeam("001Owner").setPrefix("§4§LOwner §7| §a§l"); //Setzt den Prefix fuers Team im Scoreboard
	      	sb.getTeam("002Admin").setPrefix("§cAdmin §7| §c");
	      	sb.getTeam("003Dev").setPrefix("§3Dev §7| §3");
	      	sb.getTeam("004Mod").setPrefix("§fMod §7| §f");
	      	sb.getTeam("005Supp").setPrefix("§1Supp §7| §1");
	      	sb.getTeam("006Builder").setPrefix("§2Builder §7| §2");
	      	sb.getTeam("007Sponsor").setPrefix("§9Sponsor §7| §9");
	      	sb.getTeam("008YT").setPrefix("§5YT §7| §5");
	      	sb.getTeam("009JrYT").setPrefix("§dJrYT §7| §d");
	      	sb.getTeam("010Griefer").setPrefix("§4Griefer §7| §a");
	      	sb.getTeam("011Eisen").setPrefix("§7Eisen §7| §7");
	      	sb.getTeam("012Gold").setPrefix("§eGold §7| §e");
	      	sb.getTeam("013Premi").setPrefix("§6Premium §7| §6");
	      	// The default rank gets only a colour code, with no rank label in front of the name.
	      	sb.getTeam("014Spieler").setPrefix("§8");
	      	
	    }

	    public void onDisable() {
	    	
	        Bukkit.getConsoleSender().sendMessage(prefix+"§3§lDas Plugin wurde gestoppt");
	    }

	/**
	 * Checks run from highest rank down and the first match wins, so a player holding both
	 * rang.mod and rang.gold lands in 004Mod; an operator always lands in 001Owner, and anyone
	 * matching nothing gets 014Spieler.
	 */
	public void setPrefix(Player p){
	      String team = "";
	      //Kann man dann beliebig erweitern
	      if(p.hasPermission("rang.owner") || p.isOp()){
	          team = "001Owner";
	      }else {
	       
	        if(p.hasPermission("rang.admin")) {
	          team = "002Admin";
	        } else
	       
	        if(p.hasPermission("rang.dev")) {
		          team = "003Dev";
		        } else
		       
		  	  if(p.hasPermission("rang.mod")) {
			          team = "004Mod";
			  } else
			       
		  	  if(p.hasPermission("rang.supp")) {
				          team = "005Supp";
		    } else
				        
		  	  if(p.hasPermission("rang.builder")) {
					          team = "006Builder";
			  } else
					        
			  if(p.hasPermission("rang.sponsor")) {
						          team = "007Sponsor";
				} else
						        
				if(p.hasPermission("rang.yt")) {
							          team = "008YT";
				 } else
			     
				if(p.hasPermission("rang.jryt")) {
				      team = "009JrYT";
				 } else
			    
				if(p.hasPermission("rang.Griefer")) {
				      team = "010Griefer";
				 } else
			    
				if(p.hasPermission("rang.eisen")) {
					      team = "011Eisen";
					   } else
				         
				if(p.hasPermission("rang.gold")) {
					          team = "012Gold";
					   } else
				       
				if(p.hasPermission("rang.premi")) {
					          team = "013Premi";
					   } else {
					        team = "014Spieler";
			  }
	      }
	 
	      // The team names here must match those registered in onEnable exactly, or getTeam finds
	      // nothing.
	      sb.getTeam(team).addPlayer(p);
	      // The trailing reset code stops the prefix colour from carrying into text that follows
	      // the name.
	      p.setDisplayName(sb.getTeam(team).getPrefix()+p.getName()+"§r");
	 
	      // Every online player is switched onto the shared board each time, so everyone sees the
	      // new member's team.
	      for(Player all : Bukkit.getOnlinePlayers()) all.setScoreboard(sb);
	}

	 @EventHandler
	 public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
	    
	    // Nachricht ueber Platzhalter einsetzen, damit '%' im Text das Format nicht bricht
	    e.setFormat("§f" + e.getPlayer().getDisplayName() + "§7§l >> " + "§e" + "%2$s");
	    
	    
	 }
		 
	  @EventHandler
	  public void onPlayerJoin(PlayerJoinEvent e)
	  {
	    // The display name set here is what the chat handler later puts into each message line.
	    getInstance().setPrefix(e.getPlayer());
	    }
	   
		private void loadConfig() {
	        // The path is built from the plugin's declared name, so it points at the plugin's own
	        // data folder.
	        File file = new File("plugins/" + this.getDescription().getName() + "/config.yml");
	        if (!file.exists()) {
	            // Only written when missing, so an existing config with local edits is kept.
	            this.saveDefaultConfig();
	        }
	    }
	}
