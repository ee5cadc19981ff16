/*
 * Sets up the plugin when the server enables it. It stores the running instance, registers the
 * event listeners and command executors, and rebuilds the screen box records from ScreenBox's YAML
 * file into the static maps below. While doing so it resets each box's sign to the empty state.
 * Last, it writes default settings into the plugin config and copies them into static fields.
 * Other classes read these static fields directly, so prefix, permissions and motd stay null until
 * loadConfig has run at the end of onEnable.
 */
package de.zenrarel.Community;

import de.zenrarel.cmds.SetSpawn;
import de.zenrarel.listener.BuildAPI;
import de.zenrarel.listener.DisListenersAPI;
import de.zenrarel.listener.Enterhaken;
import de.zenrarel.listener.Join;
import de.zenrarel.listener.PingEvent;
import de.zenrarel.listener.ShieldYT;
import de.zenrarel.listener.TeleoportInteract;
import de.zenrarel.playerhider.playerhieder;
import de.zenrarel.screenbox.ScreenBox;
import de.zenrarel.screenbox.ScreenBoxCMD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Community  extends JavaPlugin {

	/**
	 * Assigned in onEnable; null before the plugin is enabled.
	 */
	public static Community instance;
	
	public static File file = new File("plugins/Community/config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static ArrayList<Player>inScreenBox = new ArrayList<>();
	
	/**
	 * Maps a box's sign location to its status text; loading sets every box to "leer".
	 */
	public static HashMap<Location, String> ScreenBoxes = new HashMap<>();
	/**
	 * Reverse lookup from sign location to box id; SignLocations holds the same pairs keyed by id.
	 */
	public static HashMap<Location, Integer> ScreenBoxesID = new HashMap<>();
	
	public static HashMap<String, Integer>PlayerInScreenbox = new HashMap<>();
	
	/**
	 * Entry spawn per box id, built from the id's "Spawn" section; OutScreenBoxLocation uses the
	 * "OutSpawn" section.
	 */
	public static HashMap<Integer, Location>InScreenBoxLocation = new HashMap<>();
	public static HashMap<Integer, Location>OutScreenBoxLocation = new HashMap<>();
	public static HashMap<Integer, Location>SignLocations = new HashMap<>();
	
	static int screen;
	
	
	/**
	 * Permission node names taken from config.yml in loadConfig.
	 */
	public static String adminPerm, youtuberPerm, premiumPerm;
	public static boolean german;
	public static int maxplayers;
	public static String motd, prefix;
	

	
	@Override
	public void onEnable() {
		

		System.out.println("Community - Super Edition by Alex was Activaded! V: " + this.getDescription().getVersion());
		System.out.println("Active Commands:");
		System.out.println(getDescription().getCommands());
		
		// Set before the listeners are registered, so code they run can already reach the plugin
		// through getInstance.
		instance = this;
		manager();
		Screenboxen();
		// Writes the config.yml bundled in the jar only if no file exists yet.
		this.saveDefaultConfig();
		loadConfig();
	}

	private void Screenboxen() {
		
		screen = 80;
		
		// A new file gets a box count of 0, so the loading loop below runs zero times.
		if(!(ScreenBox.file.exists())) {
			try {
				ScreenBox.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ScreenBox.cfg.options().header("Made by Alex @exampleAuthor");
			ScreenBox.cfg.set("ScreenBoxes", 0);
			try {
				ScreenBox.cfg.save(ScreenBox.file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
			// Ids run from 1 up to the stored count inclusive; a count of 3 reads sections "1",
			// "2" and "3".
			for (int id = 1; id <= ScreenBox.cfg.getInt("ScreenBoxes"); id++) {
				
				// Any failure skips the rest of that id only. Map entries already put for it stay,
				// and later ids still load.
				try {
					
				// The value is cast as a Double, so a missing key or a whole number stored as an
				// Integer throws and lands in the catch.
				double x = (double) ScreenBox.cfg.get(id + ".X");
				double y = (double) ScreenBox.cfg.get(id + ".Y");
				double z = (double) ScreenBox.cfg.get(id + ".Z");
				
				String WeltName = ScreenBox.cfg.getString(id + ".WeltName");
				
				Location loc = new Location(Bukkit.getWorld(WeltName), x, y, z);
				ScreenBoxes.put(loc, "leer");
				ScreenBoxesID.put(loc, id);
				SignLocations.put(id, loc);
				
				Location signLocation = new Location(Bukkit.getWorld(WeltName), x, y, z);
				// Throws ClassCastException if the block there is no longer a sign, which the
				// catch reports.
				Sign sign = (Sign)signLocation.getBlock().getState();
				
				sign.setLine(0, "§aScreenBox");
				sign.setLine(1, "   ");
				// Matches the "leer" status stored above, so every box starts out empty after a
				// restart.
				sign.setLine(2, "§c§lLeer");
				sign.setLine(3, " ");
				sign.update();
				
				double xi = (double) ScreenBox.cfg.get(id + ".Spawn.X");
				double yi = (double) ScreenBox.cfg.get(id + ".Spawn.Y");
				double zi = (double) ScreenBox.cfg.get(id + ".Spawn.Z");
				double yawi = (double) ScreenBox.cfg.get(id + ".Spawn.Yaw");
				double Pitchi = (double) ScreenBox.cfg.get(id + ".Spawn.Pitch");
				
				String WeltNamei = ScreenBox.cfg.getString(id + ".Spawn.WeltName");
				
				Location in = new Location(Bukkit.getWorld(WeltNamei), xi, yi, zi);
				in.setYaw((float)yawi);
				in.setPitch((float)Pitchi);
				
				InScreenBoxLocation.put(id, in);
				
				double xo = (double) ScreenBox.cfg.get(id + ".OutSpawn.X");
				double yo = (double) ScreenBox.cfg.get(id + ".OutSpawn.Y");
				double zo = (double) ScreenBox.cfg.get(id + ".OutSpawn.Z");
				double yawo = (double) ScreenBox.cfg.get(id + ".OutSpawn.Yaw");
				double Pitcho = (double) ScreenBox.cfg.get(id + ".OutSpawn.Pitch");
				
				String WeltNameo = ScreenBox.cfg.getString(id + ".OutSpawn.WeltName");
				
				Location out = new Location(Bukkit.getWorld(WeltNameo), xo, yo, zo);
				out.setYaw((float)yawo);
				out.setPitch((float)Pitcho);
				
				OutScreenBoxLocation.put(id, out);
				
				}catch(Exception ex) {
					// Prints the same error 20 times per broken id.
					for(int i = 0; i < 20; i++) {
						
						Bukkit.getConsoleSender().sendMessage("§4Fehler beim laden der ScreenBoxen! ID #" + id + "§4 scheint fehlerhaft zu sein. Locations neu setzen bitte!");
					}
					
				}
				}
	}
	
	/**
	 * Each command named here must be declared in plugin.yml, because getCommand returns null for
	 * unknown names.
	 */
	public void manager() {
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new DisListenersAPI(), this);
		pm.registerEvents(new Enterhaken(), this);
		pm.registerEvents(new Join(), this);
		pm.registerEvents(new ShieldYT(), this);
		pm.registerEvents(new TeleoportInteract(), this);
		pm.registerEvents(new playerhieder(), this);
		pm.registerEvents(new PingEvent(), this);
		
		pm.registerEvents(new ScreenBox(), this);
		
		
		getCommand("ScreenBox").setExecutor(new ScreenBoxCMD());
		getCommand("set").setExecutor(new SetSpawn());
		getCommand("build").setExecutor(new BuildAPI());
	}
	
	/**
	 * Adds defaults for the missing keys and saves them to disk. It then reads the values into the
	 * static fields.
	 */
	private void loadConfig() {
		FileConfiguration cfg = this.getConfig();
		cfg.options().copyDefaults(true);

		this.getConfig().addDefault("permission.admin", "community.admin");
		this.getConfig().addDefault("permission.youtuber", "community.youtuber");
		this.getConfig().addDefault("permission.premium", "community.premium");
		
		this.getConfig().addDefault("language.german", false);
		
		this.getConfig().addDefault("prefix", "&5Community &8>> &7");
		
		this.getConfig().addDefault("ping.maxplayers", 50);
		this.getConfig().addDefault("ping.motd", "Community by @exampleAuthor");
		
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		
		adminPerm = cfg.getString("permission.admin");
		youtuberPerm = cfg.getString("permission.youtuber");
		premiumPerm = cfg.getString("permission.premium");
		
		german = cfg.getBoolean("language.german");
		// Converts '&' colour codes to section signs, so "&5Community" becomes "§5Community".
		prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix"));
		
		maxplayers = cfg.getInt("ping.maxplayers");
		motd = ChatColor.translateAlternateColorCodes('&', cfg.getString("ping.motd"));
		
		// Logs the loaded permissions and prefix to the console as a check.
		System.out.println(adminPerm + " " + youtuberPerm + " " + premiumPerm + " " + prefix);
		
	}
	
	public static Community getInstance() {
		return instance;
	}
	
}
