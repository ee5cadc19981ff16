// Stand-in for ProtocolLib's PacketType: the one packet type the stand-in server sends.
package com.comphenix.protocol;

public final class PacketType {
    public static final class Play {
        public static final class Server {
            public static final PacketType PLAYER_INFO = new PacketType();
        }
    }
}
