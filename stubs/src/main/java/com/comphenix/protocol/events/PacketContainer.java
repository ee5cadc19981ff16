// Stand-in for ProtocolLib's PacketContainer: a PLAYER_INFO / ADD_PLAYER packet for one player.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class PacketContainer {
    private final Player added;

    public PacketContainer(Player added) { this.added = added; }

    public StructureModifier<EnumWrappers.PlayerInfoAction> getPlayerInfoAction() {
        // Always ADD_PLAYER here; ProtocolLib reads the packet's actual action.
        return new StructureModifier<>(EnumWrappers.PlayerInfoAction.ADD_PLAYER);
    }

    public StructureModifier<List<PlayerInfoData>> getPlayerInfoDataLists() {
        return new StructureModifier<>(Collections.singletonList(new PlayerInfoData(new WrappedGameProfile(added.getUniqueId()))));
    }
}
