// Stand-in for ProtocolLib's PacketAdapter.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class PacketAdapter {
    private final PacketType[] types;

    /**
     * The plugin is ignored here; ProtocolLib's PacketAdapter keeps it.
     */
    public PacketAdapter(JavaPlugin plugin, PacketType... types) { this.types = types; }

    public boolean listensTo(PacketType type) { return Arrays.asList(types).contains(type); }

    public void onPacketSending(PacketEvent event) {
    }
}
