/*
 * Bootstraps the plugin: onEnable registers the outgoing BungeeCord channel, the Click and
 * ChatEvent listeners and the /ban executor. It then runs loadConfig, which writes the config
 * defaults, reads the ban permission and chat prefix into static fields and calls
 * BanInv.createInv. Other classes reach these values through the static getters, so the fields
 * hold null until onEnable has run.
 */
package de.zenrarel.BanGUI;

import de.zenrarel.command.bancommand;
import de.zenrarel.listener.ChatEvent;
import de.zenrarel.listener.Click;
import de.zenrarel.toGet.BanInv;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BanGUI extends JavaPlugin {

    /**
     * Read once when the class loads, apart from the configuration that getConfig returns in
     * loadConfig.
     */
    public static File file = new File("plugins/Banns/config.yml");
    public static FileConfiguration cfg;

    static {
        cfg = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Set by loadConfig from the config key "prefix"; getPrefix translates its '&' colour codes.
     */
    static String prefix;
    static String banperm;
    static BanGUI instance;




    public void onEnable(){
        instance = this;
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new Click(), this);
        pm.registerEvents(new ChatEvent(), this);
        getCommand("ban").setExecutor(new bancommand());
        saveDefaultConfig();
        loadConfig();
    }

    private void loadConfig(){
        FileConfiguration cfg = getConfig();

        cfg.options().copyDefaults(true);
        getConfig().addDefault("permission.ban", "banns.ban");
        getConfig().addDefault("prefix", "&4BanGUI &8>> &7");
        getConfig().options().copyDefaults(true);
        saveConfig();
        reloadConfig();
        // Both values come from the cfg reference taken before reloadConfig; with the defaults
        // added and copyDefaults on, a missing key still yields its default.
        banperm = cfg.getString("permission.ban");
        prefix = cfg.getString("prefix");

        BanInv.createInv();
    }

    public static String getPrefix(){
        // The '&' codes become section-sign colour codes, so the default '&4BanGUI &8>> &7' shows
        // dark red, then dark gray, then gray.
        return ChatColor.translateAlternateColorCodes('&', prefix);
    }

    public static BanGUI getInstance(){
        return instance;
    }

    public static String getBanperm(){
        return banperm;
    }
}
