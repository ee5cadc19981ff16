/*
 * Handles lobby arrivals. When the server is full at login, a premium player gets in by kicking
 * one non-premium player. On join the player gets the lobby items, full visibility and three
 * hearts, is launched upward, and one second later is teleported to the spawn stored in
 * TeleoportInteract's shared config. All entity damage is cancelled, and hotbar scrolling plays a
 * sound.
 */
package de.zenrarel.listener;

import de.zenrarel.Community.Community;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Join implements Listener{
	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		
		if(Bukkit.getOnlinePlayers().size() >= Bukkit.getMaxPlayers()) {// checken ob servervoll
			if(p.hasPermission(Community.premiumPerm)) {// rechte vorhanden
				// Each premium player met before a non-premium one sets a disallow. The first
				// non-premium player is kicked, and allow() overrides those earlier results. If
				// every online player is premium, the last disallow stands.
				for (Player all : Bukkit.getOnlinePlayers()) {
					if (!all.hasPermission(Community.premiumPerm)) {// keine rechte
						all.kickPlayer(Community.prefix + "Du wurdest von einem §6§lPremium §7Spieler gekickt!");
						e.allow();// spieler joinen lassen
						break;
					} else {
						e.disallow(PlayerLoginEvent.Result.KICK_FULL, Community.prefix + "Es wurde leider kein Spieler zum kicken gefunden.");
					}
				}
			} else {
				e.disallow(PlayerLoginEvent.Result.KICK_FULL, Community.prefix + "Kaufe dir §6§lPREMIUM §7um auf volle Server zu Joinen.");
			}
		} else {
			e.allow();
		}
	}
	@EventHandler
	private void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		Items.Itemsset(p);
		p.setGameMode(GameMode.SURVIVAL);
		for (Player all : Bukkit.getOnlinePlayers()) {
			// Showing in both directions lets the newcomer see everyone and everyone see the
			// newcomer, matching the ALL state Itemsset just set.
			p.showPlayer(all);
			all.showPlayer(p);
		}
		// Six half-hearts, i.e. three hearts.
		p.setMaxHealth(6);
		p.setHealth(6);
		
		String world = TeleoportInteract.cfg.getString("Spawn.WorldName");
		double x = TeleoportInteract.cfg.getDouble("Spawn.X");
		double y = TeleoportInteract.cfg.getDouble("Spawn.Y");
		double z = TeleoportInteract.cfg.getDouble("Spawn.Z");
		
		double yaw = TeleoportInteract.cfg.getDouble("Spawn.Yaw");
		double pitch = TeleoportInteract.cfg.getDouble("Spawn.Pitch");
		
		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
		loc.setPitch((float) pitch);
		loc.setYaw((float) yaw);
		{
			// Blindness lasts 30 ticks (1.5 seconds) and covers the upward launch; the teleport
			// runs after 20 ticks (1 second), while the screen is still dark.
			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 20000));
			Vector v = new Vector();
			v.setY(2.0);
			p.setVelocity(v);
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(Community.getInstance(), new Runnable() {
				
				@Override
				public void run() {
					p.teleport(loc);
					p.playSound(p.getLocation(), Sound.LAVA_POP, 1F, 1F);
				}
			}, 20L);
		}
	}
	
	@EventHandler
	public void onDeath(EntityDamageEvent e) {
		// Cancels every damage event for every entity, not only for players.
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onScroll(PlayerItemHeldEvent e) {
		Player p = e.getPlayer();
		p.playSound(p.getLocation(), Sound.LAVA_POP, 2F, 2F);
	}

}
