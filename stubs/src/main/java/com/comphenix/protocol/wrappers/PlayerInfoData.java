// Stand-in for ProtocolLib's PlayerInfoData.
package com.comphenix.protocol.wrappers;

public class PlayerInfoData {
    private final WrappedGameProfile profile;

    /**
     * ProtocolLib's constructor also takes latency, game mode and display name.
     */
    public PlayerInfoData(WrappedGameProfile profile) { this.profile = profile; }

    public WrappedGameProfile getProfile() { return profile; }
}
