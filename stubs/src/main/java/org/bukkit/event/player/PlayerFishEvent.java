// Stand-in for Bukkit's PlayerFishEvent.
package org.bukkit.event.player;

import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event {
    /**
     * Only two of Bukkit's fishing states.
     */
    public enum State { FISHING, IN_GROUND }

    private final FishHook hook;
    private final State state;

    public PlayerFishEvent(Player player, FishHook hook, State state) { super(player); this.hook = hook; this.state = state; }

    public FishHook getHook() { return hook; }
    public State getState() { return state; }
}
