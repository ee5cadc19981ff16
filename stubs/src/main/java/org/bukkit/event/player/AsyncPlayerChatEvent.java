// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * No setMessage or recipients, unlike Bukkit's.
 */
public class AsyncPlayerChatEvent extends Event {
    private final String message;

    public AsyncPlayerChatEvent(Player player, String message) { super(player); this.message = message; }

    public String getMessage() { return message; }
}
