// Stand-in for Bukkit's Event; every stand-in event may be cancelled, and most belong to a player.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
    protected final Player player;
    private boolean cancelled;

    protected Event(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
