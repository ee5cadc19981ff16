/*
 * Right-clicking the Schutzschild item toggles its player in the shared shield list. On each move,
 * a player without the youtuber permission who ends within 3 blocks of a listed player is pushed
 * away.
 */
package de.zenrarel.listener;

import de.zenrarel.Community.Community;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class ShieldYT implements Listener {

	/**
	 * Youtubers whose shield is on.
	 */
	public static ArrayList<Player> shield = new ArrayList<>();

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Matching "RIGHT" accepts clicks on air and on blocks.
		if (!e.getAction().name().contains("RIGHT") || !e.hasItem() || !e.getItem().hasItemMeta()
				|| !"§8» §c§lSchutzschild".equals(e.getItem().getItemMeta().getDisplayName())) {
			return;
		}
		e.setCancelled(true);
		if (shield.remove(p)) {
			p.sendMessage(Community.prefix + "Dein Schutzschild ist jetzt §caus§7!");
		} else {
			shield.add(p);
			p.sendMessage(Community.prefix + "Dein Schutzschild ist jetzt §aan§7!");
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (p.hasPermission(Community.youtuberPerm)) {
			return;
		}
		// Anyone without the youtuber permission who comes within 3 blocks of a shield is pushed
		// away from its youtuber.
		for (Player yt : shield) {
			if (yt.getLocation().distance(e.getTo()) <= 3) {
				// The direction runs from the holder to the mover's new position, normalized,
				// times 1.5, with Y set to 0.5: a mover at x=2 beside a holder at x=0 gets (1.5,
				// 0.5, 0).
				p.setVelocity(e.getTo().toVector().subtract(yt.getLocation().toVector()).normalize().multiply(1.5).setY(0.5));
			}
		}
	}
}
