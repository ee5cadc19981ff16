/*
 * Each handler decides its event from BuildAPI.isBuilding alone.
 */
package de.zenrarel.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Only players in build mode (/build) may break, place and drop.
 */
public class DisListenersAPI implements Listener {

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		// Assigning the result, rather than only cancelling for non-builders, also un-cancels a
		// builder's event that an earlier listener cancelled; the other two handlers work the same
		// way.
		e.setCancelled(!BuildAPI.isBuilding(e.getPlayer()));
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		e.setCancelled(!BuildAPI.isBuilding(e.getPlayer()));
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		e.setCancelled(!BuildAPI.isBuilding(e.getPlayer()));
	}
}
