// Stand-in for Bukkit's Messenger: the outgoing plugin channels that each plug-in registered.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<>();

    /**
     * No channel name check, unlike Bukkit's, which throws on invalid names.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) { outgoing.add(plugin.getName() + " " + channel); }
    public boolean isRegistered(JavaPlugin plugin, String channel) { return outgoing.contains(plugin.getName() + " " + channel); }
    public void unregister(JavaPlugin plugin) { outgoing.removeIf(c -> c.startsWith(plugin.getName() + " ")); }
}
