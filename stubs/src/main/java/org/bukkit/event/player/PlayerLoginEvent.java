// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
    /**
     * Only two of Bukkit's five results.
     */
    public enum Result { ALLOWED, KICK_FULL }

    private Result result;
    private String message = "";

    public PlayerLoginEvent(Player player, Result result) { super(player); this.result = result; }

    public Result getResult() { return result; }
    public String getKickMessage() { return message; }
    public void allow() { result = Result.ALLOWED; }
    public void disallow(Result result, String message) { this.result = result; this.message = message; }
}
