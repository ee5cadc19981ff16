package de.zenrarel.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class Enterhaken implements Listener {

	@EventHandler
	public void onFish(PlayerFishEvent e) {
		// Only a hook stuck in the ground pulls.
		if (e.getState() != PlayerFishEvent.State.IN_GROUND) {
			return;
		}
		// The grappling hook pulls its player toward where the hook landed.
		Player p = e.getPlayer();
		// The pull is half the offset: a hook 10 blocks east gives velocity (5, 0, 0).
		p.setVelocity(e.getHook().getLocation().toVector().subtract(p.getLocation().toVector()).multiply(0.5));
	}
}
