// Stand-in for Bukkit 1.8's Sound: the sounds the plug-ins play.
package org.bukkit;

public enum Sound { BURP, LAVA_POP, ITEM_PICKUP, NOTE_BASS, LEVEL_UP }
