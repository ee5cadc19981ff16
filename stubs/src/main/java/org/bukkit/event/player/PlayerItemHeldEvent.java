// Stand-in for Bukkit's PlayerItemHeldEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerItemHeldEvent extends Event {
    private final int previous, next;

    public PlayerItemHeldEvent(Player player, int previous, int next) { super(player); this.previous = previous; this.next = next; }

    public int getPreviousSlot() { return previous; }
    public int getNewSlot() { return next; }
}
