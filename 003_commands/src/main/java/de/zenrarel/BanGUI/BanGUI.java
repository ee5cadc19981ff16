/*
 * onEnable copies the bundled config.yml into the data folder only when none exists, loads it into
 * cfg, connects to MySQL with its mysql.* values, and only then registers the commands and
 * BanListener. getPrefix and getUnbanperm read cfg, so they work only after onEnable.
 */
package de.zenrarel.BanGUI;

import de.zenrarel.SQL.MySQL;
import de.zenrarel.commands.CheckCmd;
import de.zenrarel.commands.UnBanCmd;
import de.zenrarel.commands.unMute;
import de.zenrarel.listener.BanListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * The proxy side of the ban system: loads config.yml, connects to MySQL and registers the commands
 * and the receiver of the bans that the server plug-in sends.
 */
public class BanGUI extends Plugin {

	/**
	 * Package-visible so MojangUUIDResolve can read profile-url; null until onEnable loads it.
	 */
	static Configuration cfg;

	public void onEnable() {
		File file = new File(getDataFolder(), "config.yml");
		try {
			if (!file.exists()) {
				getDataFolder().mkdirs();
				Files.copy(getResourceAsStream("config.yml"), file.toPath());
			}
			cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			MySQL.connect(cfg.getString("mysql.host"), cfg.getInt("mysql.port"), cfg.getString("mysql.database"),
					cfg.getString("mysql.user"), cfg.getString("mysql.password"));
		} catch (IOException | SQLException e) {
			// A failed copy, load or connection stops enabling before anything is registered.
			throw new IllegalStateException(e);
		}
		PluginManager pm = getProxy().getPluginManager();
		pm.registerCommand(this, new CheckCmd("check"));
		pm.registerCommand(this, new UnBanCmd("unban"));
		pm.registerCommand(this, new unMute("unmute"));
		pm.registerListener(this, new BanListener());
	}

	public static String getPrefix() {
		// Config colours use '&', so "&4Ban" becomes "§4Ban".
		return ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix"));
	}

	public static String getUnbanperm() {
		return cfg.getString("permission.unban");
	}
}
