// Stand-in for ProtocolLib's ProtocolManager: the packet listeners that every PLAYER_INFO packet
// the stand-in server sends goes through.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new ArrayList<>();

    public void addPacketListener(PacketAdapter listener) { listeners.add(listener); }
    /**
     * Clears every listener; ProtocolLib's removePacketListeners takes a plug-in and removes only
     * that plug-in's listeners.
     */
    public void removePacketListeners() { listeners.clear(); }

    public void send(PacketEvent event) {
        for (PacketAdapter l : listeners) if (l.listensTo(PacketType.Play.Server.PLAYER_INFO)) l.onPacketSending(event);
    }
}
