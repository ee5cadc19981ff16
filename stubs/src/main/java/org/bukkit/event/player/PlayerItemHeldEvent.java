// Stand-in for Bukkit's PlayerItemHeldEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * No slot numbers, unlike Bukkit's.
 */
public class PlayerItemHeldEvent extends Event {
    public PlayerItemHeldEvent(Player player) { super(player); }
}
