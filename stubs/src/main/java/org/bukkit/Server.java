// Stand-in for a Spigot 1.8 server: one world "world", the online players, the plug-ins loaded from
// their jars, their commands, events and scheduler. The console and the tests act through its
// methods below, as players and the network would.
package org.bukkit;

import com.comphenix.protocol.ProtocolLibrary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** The proxy in front of this server, once one is started. */
    public stubs.Proxy proxy;
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    /** The plugin messages that players sent, as printed. */
    public final List<String> pluginMessages = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Messenger messenger = new Messenger();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<JavaPlugin, File> plugins = new LinkedHashMap<>();
    private int maxPlayers = 20;

    public Server() {
        // Each new Server replaces the one the static facade uses, whereas Bukkit.setServer
        // refuses to set a second server.
        Bukkit.server = this;
        ProtocolLibrary.getProtocolManager().removePacketListeners();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Messenger getMessenger() { return messenger; }
    /**
     * A copy that callers may change; Spigot hands out an unmodifiable view instead.
     */
    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    /**
     * Only an exact, case-insensitive name matches here; Bukkit's getPlayer(String) also falls
     * back to a player whose name starts with the given text.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
    public Player getPlayer(UUID id) { return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public int getMaxPlayers() { return maxPlayers; }
    public void setMaxPlayers(int max) { maxPlayers = max; }
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    /** Loads a plug-in jar as a server does: plugin.yml, its commands, its main class, onEnable. */
    public void load(File jar) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
            PluginDescriptionFile description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new PluginDescriptionFile(new Yaml().load(in));
            }
            if (description.getCommands() != null)
                description.getCommands().forEach((name, c) -> commands.put(name.toLowerCase(), new PluginCommand(name, c == null ? null : (String) c.get("usage"))));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
            plugin.init(this, description, loader);
            plugins.put(plugin, jar);
            System.out.println("[Server] Enabling " + description.getName() + " v" + description.getVersion());
            // Each plug-in is enabled as soon as it loads, with no onLoad step; Bukkit calls
            // onLoad on each plug-in and enables them afterwards.
            plugin.onEnable();
        } catch (Exception | LinkageError e) {
            System.out.println("[Server] Error loading " + jar + ": " + e);
        }
    }

    /** Every plug-in is disabled and loaded again with a fresh class loader; players and blocks stay. */
    public void reload() {
        for (JavaPlugin p : plugins.keySet()) {
            p.onDisable();
            pluginManager.unregister(p);
            scheduler.cancelTasks(p);
            messenger.unregister(p);
        }
        List<File> jars = new ArrayList<>(plugins.values());
        plugins.clear();
        commands.clear();
        ProtocolLibrary.getProtocolManager().removePacketListeners();
        jars.forEach(this::load);
    }

    /** NAME connects: PlayerLoginEvent, then, if allowed, PlayerJoinEvent; null when refused. */
    public Player join(String name, String... permissions) {
        Player p = new Player(name, new Location(world, 0.5, 64, 0.5), permissions);
        PlayerLoginEvent.Result full = players.size() >= maxPlayers ? PlayerLoginEvent.Result.KICK_FULL : PlayerLoginEvent.Result.ALLOWED;
        PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(p, full));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            p.receive("kick: " + login.getKickMessage());
            return null;
        }
        players.put(name.toLowerCase(), p);
        for (Player other : getOnlinePlayers()) {
            other.showPlayer(p);
            p.showPlayer(other);
        }
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(String name) {
        // The player is removed before PlayerQuitEvent, so listeners already see them offline;
        // Spigot fires the event while the player is still in the online list.
        Player p = players.remove(name.toLowerCase());
        if (p == null) return;
        for (Player other : players.values()) other.hidePlayer(p);
        pluginManager.callEvent(new PlayerQuitEvent(p));
    }

    /** A command line without its slash: the proxy's commands first, then the server's. */
    public void command(CommandSender sender, String line) {
        if (proxy != null && proxy.command(sender, line)) return;
        String[] parts = line.trim().split(" +");
        PluginCommand cmd = getCommand(parts[0]);
        if (cmd == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            cmd.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            System.out.println("[Server] " + e);
        }
    }

    public void chat(Player p, String text) {
        // The event is called on this thread, and its recipients and format are ignored, so every
        // online player gets the text as sent; Bukkit delivers the formatted text to the event's
        // recipients.
        if (!pluginManager.callEvent(new AsyncPlayerChatEvent(p, text)).isCancelled())
            for (Player all : getOnlinePlayers()) all.receive("<" + p.getName() + "> " + text);
    }

    public void hold(Player p, int slot) {
        if (!pluginManager.callEvent(new PlayerItemHeldEvent(p)).isCancelled())
            p.getInventory().setHeldItemSlot(slot);
    }

    /** A right click with the held item, in the air (block null) or on a block. */
    public void use(Player p, Block block) {
        pluginManager.callEvent(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), block));
    }

    public void click(Player p, int slot) {
        pluginManager.callEvent(new InventoryClickEvent(p, p.getOpenInventory() == null ? p.getInventory() : p.getOpenInventory(), slot));
    }

    /** A sign is placed at the block and written; the event's lines stand. */
    public void sign(Player p, Block block, String[] lines) {
        block.setType(Material.SIGN_POST);
        SignChangeEvent e = pluginManager.callEvent(new SignChangeEvent(block, p, lines));
        if (e.isCancelled()) return;
        Sign sign = (Sign) block.getState();
        for (int i = 0; i < 4; i++) sign.setLine(i, e.getLine(i));
        sign.update();
    }

    public void move(Player p, Location to) {
        if (!pluginManager.callEvent(new PlayerMoveEvent(p, to)).isCancelled()) p.setLocation(to);
    }

    public void breakBlock(Player p, Block block) {
        if (!pluginManager.callEvent(new BlockBreakEvent(block, p)).isCancelled()) block.setType(Material.AIR);
    }

    public void place(Player p, Block block, Material type) {
        Material before = block.getType();
        block.setType(type);
        if (pluginManager.callEvent(new BlockPlaceEvent(block, p)).isCancelled()) block.setType(before);
    }

    public void drop(Player p) {
        if (!pluginManager.callEvent(new PlayerDropItemEvent(p)).isCancelled()) p.setItemInHand(null);
    }

    public void fish(Player p, Location hook) {
        pluginManager.callEvent(new PlayerFishEvent(p, new FishHook(hook), PlayerFishEvent.State.IN_GROUND));
    }

    public void hurt(Player p) {
        // Always one point of damage; Bukkit applies the event's damage amount, which listeners
        // can change.
        if (!pluginManager.callEvent(new EntityDamageEvent(p)).isCancelled()) p.setHealth(p.getHealth() - 1);
    }

    public ServerListPingEvent ping() { return pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server", maxPlayers)); }

    public void tick(int ticks) { scheduler.tick(ticks); }

    /** A plugin message is printed with its UTF strings, and goes to the proxy when there is one. */
    public void pluginMessage(Player p, String channel, byte[] data) {
        List<String> parts = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            while (in.available() > 0) parts.add(in.readUTF());
        } catch (IOException e) {
            parts.add("?");
        }
        pluginMessages.add(p.getName() + " > plugin message " + channel + " " + parts);
        System.out.println(pluginMessages.get(pluginMessages.size() - 1));
        if (proxy != null) proxy.pluginMessage(p, channel, data);
    }
}
