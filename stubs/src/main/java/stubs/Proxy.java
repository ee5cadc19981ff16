// Stand-in for a BungeeCord proxy in front of the stand-in server: bungeecord-api's real PluginManager
// loads the jars of the proxy's plugins folder; the players on the proxy mirror the server's players.
package stubs;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

import org.bukkit.entity.Player;

/**
 * Wraps a Bukkit server as a BungeeCord proxy: commands and plugin messages go to the real
 * PluginManager, and each Bukkit sender is mirrored once by a reflective fake.
 */
public class Proxy extends ProxyServer {
    private final org.bukkit.Server server;
    private final File folder;
    private final Logger logger = Logger.getLogger("Proxy");
    private final PluginManager plugins = new PluginManager(this);
    private final Map<org.bukkit.command.CommandSender, CommandSender> mirrors = new HashMap<>();

    public Proxy(org.bukkit.Server server, File pluginsFolder) {
        this.server = server;
        folder = pluginsFolder;
    }

    /** Becomes the proxy (once per JVM), then loads and enables the plug-ins of its folder. */
    public void start() {
        if (getInstance() == null) setInstance(this);
        server.proxy = this;
        folder.mkdirs();
        plugins.detectPlugins(folder);
        plugins.loadPlugins();
        plugins.enablePlugins();
    }

    /** Runs a proxy command (the line without its slash); false when the proxy has no such command. */
    public boolean command(org.bukkit.command.CommandSender sender, String line) {
        return plugins.dispatchCommand(mirror(sender instanceof Player ? sender : server.console), line);
    }

    /** A plugin message that the server sends through the player's connection. */
    public void pluginMessage(Player p, String channel, byte[] data) {
        plugins.callEvent(new PluginMessageEvent(fake(Server.class, null), player(p), channel, data));
    }

    private CommandSender mirror(org.bukkit.command.CommandSender s) {
        return mirrors.computeIfAbsent(s, k -> fake(s instanceof Player ? ProxiedPlayer.class : CommandSender.class, s));
    }

    private ProxiedPlayer player(Player p) {
        return p == null ? null : (ProxiedPlayer) mirror(p);
    }

    /** An object of the interface whose name, UUID, permissions, messages and disconnect are those of s; the rest do nothing. */
    private static <T> T fake(Class<? extends T> type, org.bukkit.command.CommandSender s) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(Proxy.class.getClassLoader(), new Class<?>[] {type}, (o, m, a) -> {
            switch (m.getName()) {
            case "getName": case "toString": return s == null ? type.getSimpleName() : s.getName();
            case "getUniqueId": return ((Player) s).getUniqueId();
            case "hasPermission": return s.hasPermission((String) a[0]);
            case "sendMessage": s.sendMessage(text(a[0])); return null;
            case "disconnect": ((Player) s).kickPlayer(text(a[0])); return null;
            case "equals": return o == a[0];
            case "hashCode": return System.identityHashCode(o);
            // Other methods of a fake do nothing and give false or null, so a fake ProxiedPlayer's
            // getServer is null, unlike BungeeCord, where it is the player's current server.
            default: return m.getReturnType() == boolean.class ? (Object) false : null;
            }
        }));
    }

    private static String text(Object o) {
        return o instanceof BaseComponent ? ((BaseComponent) o).toLegacyText() : o instanceof BaseComponent[] ? BaseComponent.toLegacyText((BaseComponent[]) o) : (String) o;
    }

    public Collection<ProxiedPlayer> getPlayers() { return server.getOnlinePlayers().stream().map(this::player).collect(Collectors.toList()); }
    public ProxiedPlayer getPlayer(String name) { return player(server.getPlayer(name)); }
    public ProxiedPlayer getPlayer(UUID id) { return player(server.getPlayer(id)); }
    public CommandSender getConsole() { return mirror(server.console); }
    public PluginManager getPluginManager() { return plugins; }
    public Logger getLogger() { return logger; }
    public File getPluginsFolder() { return folder; }
    public ProxyConfig getConfig() { return fake(ProxyConfig.class, null); }
    public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
    /**
     * Gives the key itself, unlike BungeeCord, which looks it up in its messages and formats it
     * with args.
     */
    public String getTranslation(String name, Object... args) { return name; }
    public String getName() { return "Proxy"; }
    public String getVersion() { return "stand-in"; }
    public int getOnlineCount() { return server.getOnlinePlayers().size(); }

    // Called by nothing here.
    public Map<String, ServerInfo> getServers() { return null; }
    public ServerInfo getServerInfo(String name) { return null; }
    public ConfigurationAdapter getConfigurationAdapter() { return null; }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {}
    public ReconnectHandler getReconnectHandler() { return null; }
    public void setReconnectHandler(ReconnectHandler handler) {}
    public void stop() {}
    public void stop(String reason) {}
    public void registerChannel(String channel) {}
    public void unregisterChannel(String channel) {}
    public Collection<String> getChannels() { return null; }
    public String getGameVersion() { return null; }
    public int getProtocolVersion() { return 0; }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
    /**
     * Null, unlike BungeeCord, which returns its task scheduler.
     */
    public TaskScheduler getScheduler() { return null; }
    /**
     * Sends nothing, unlike BungeeCord, which sends to every player.
     */
    public void broadcast(String message) {}
    public void broadcast(BaseComponent... message) {}
    public void broadcast(BaseComponent message) {}
    public Collection<ProxiedPlayer> matchPlayer(String match) { return null; }
    public Title createTitle() { return null; }
}
