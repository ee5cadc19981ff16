// Stand-in for Bukkit's JavaPlugin: its data folder plugins/<name>, its config.yml (with the jar's
// config.yml as defaults) and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private URLClassLoader loader;
    private File dataFolder;
    private FileConfiguration config;

    public final void init(Server server, PluginDescriptionFile description, URLClassLoader loader) {
        this.server = server;
        this.description = description;
        this.loader = loader;
        // This is always plugins/<name> under the working directory, while Bukkit uses the folder
        // holding the jar.
        dataFolder = new File("plugins", description.getName());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() { return server; }
    public final PluginDescriptionFile getDescription() { return description; }
    public final String getName() { return description.getName(); }
    public final File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return server.getCommand(name); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            if (in == null) return;
            YamlConfiguration defaults = new YamlConfiguration();
            defaults.load(in);
            config.setDefaults(defaults);
        } catch (IOException e) {
            // This throws where Bukkit only logs a defaults file that fails to load.
            throw new IllegalStateException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            System.out.println("Could not save config to " + dataFolder + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getResource("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A resource of this plug-in's own jar, not of the class path around it. */
    public InputStream getResource(String name) throws IOException {
        // A failure to open throws here, while Bukkit's getResource returns null instead.
        URL url = loader.findResource(name);
        return url == null ? null : url.openStream();
    }
}
