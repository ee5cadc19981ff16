// Stand-in for ProtocolLib's EnumWrappers.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
    public enum PlayerInfoAction { ADD_PLAYER }
}
