// Stand-in for ProtocolLib's WrappedGameProfile.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
    private final UUID id;

    /**
     * ProtocolLib's constructor also takes the name.
     */
    public WrappedGameProfile(UUID id) { this.id = id; }

    public UUID getUUID() { return id; }
}
