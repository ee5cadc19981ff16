// Stand-in for a Bukkit player: real in-memory state; everything the player receives is kept in
// messages and printed as "NAME < ...".
package org.bukkit.entity;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    public final Set<Player> seen = new LinkedHashSet<>();
    private final String name;
    private final UUID id;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20, maxHealth = 20;
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
        id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** What the player gets: kept, and printed for the console. */
    public void receive(String line) {
        messages.add(line);
        System.out.println(name + " < " + line);
    }

    public void sendMessage(String message) { receive(message); }
    /**
     * "*" grants every permission here; Bukkit's own permission system has no such wildcard, and
     * an unset permission falls back to its declared default.
     */
    public boolean hasPermission(String permission) { return permissions.contains("*") || permissions.contains(permission); }
    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public UUID getUniqueId() { return id; }
    public boolean isOnline() { return getServer().getPlayer(name) == this; }
    public org.bukkit.Server getServer() { return Bukkit.getServer(); }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public void setLocation(Location location) { this.location = location; }
    /**
     * No PlayerTeleportEvent is called here; Bukkit fires one, which listeners can cancel, and
     * returns whether the teleport happened.
     */
    public void teleport(Location to) { location = to; receive("teleport " + to); }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public double getHealth() { return health; }
    /**
     * No range check here; Bukkit throws IllegalArgumentException for health below 0 or above the
     * maximum.
     */
    public void setHealth(double health) { this.health = health; }
    public double getMaxHealth() { return maxHealth; }
    public void setMaxHealth(double max) { maxHealth = max; health = Math.min(health, max); }
    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector v) { velocity = v; }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }

    public PlayerInventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return open; }
    public ItemStack getItemInHand() { ItemStack i = inventory.getItem(inventory.getHeldItemSlot()); return i == null ? new ItemStack(org.bukkit.Material.AIR) : i; }
    public void setItemInHand(ItemStack item) { inventory.setItem(inventory.getHeldItemSlot(), item); }
    public void openInventory(Inventory inv) { open = inv; receive("open inventory \"" + inv.getTitle() + "\""); }
    /**
     * No InventoryCloseEvent is called here, unlike Bukkit.
     */
    public void closeInventory() { if (open != null) receive("close inventory \"" + open.getTitle() + "\""); open = null; }

    public void playSound(Location at, Sound sound, float volume, float pitch) { receive("sound " + sound); }
    public void sendTitle(String title, String subtitle) { receive("title " + title + " | " + subtitle); }
    public void kickPlayer(String reason) { receive("kick: " + reason); getServer().quit(name); }

    public void sendPluginMessage(JavaPlugin source, String channel, byte[] data) {
        if (!getServer().getMessenger().isRegistered(source, channel)) throw new IllegalArgumentException("Plugin tried to send on an unregistered channel: " + channel);
        getServer().pluginMessage(this, channel, data);
    }

    /** B is shown to this player through a PLAYER_INFO packet that the packet listeners may cancel. */
    public void showPlayer(Player other) {
        if (other == this || seen.contains(other)) return;
        PacketEvent event = new PacketEvent(this, new PacketContainer(other));
        ProtocolLibrary.getProtocolManager().send(event);
        if (!event.isCancelled()) seen.add(other);
    }

    public void hidePlayer(Player other) { seen.remove(other); }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(BaseComponent component) { receive(component.toLegacyText()); }
    }

    @Override
    public String toString() { return name; }
}
