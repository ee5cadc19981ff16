/*
 * Replaces the server-list player cap and message of the day with the values held in Community.
 */
package de.zenrarel.listener;

import de.zenrarel.Community.Community;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class PingEvent implements Listener{
	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		e.setMaxPlayers(Community.maxplayers);
		e.setMotd(Community.motd);
	}

}
