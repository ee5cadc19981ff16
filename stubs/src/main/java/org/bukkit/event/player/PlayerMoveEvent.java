// Stand-in for Bukkit's PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * No from location or setTo, unlike Bukkit's.
 */
public class PlayerMoveEvent extends Event {
    private final Location to;

    public PlayerMoveEvent(Player player, Location to) { super(player); this.to = to; }

    public Location getTo() { return to; }
}
