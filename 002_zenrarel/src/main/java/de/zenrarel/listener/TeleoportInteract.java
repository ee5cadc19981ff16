/*
 * Runs the lobby teleporter. Right-clicking with the teleporter item opens a three-row menu.
 * Clicking one of its entries blinds the player briefly, launches them upward and closes the menu,
 * then teleports them 13 ticks later to a location read from Spawns.yml. The config lives in
 * static fields that Join also reads for the spawn point. Each destination is its own section
 * (Buehne, Spawn, Screenboxes) with WorldName, X, Y, Z, Yaw and Pitch keys.
 */
package de.zenrarel.listener;

import de.zenrarel.Community.Community;
import de.zenrarel.playerhider.ItemClass;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class TeleoportInteract implements Listener {

	/**
	 * Relative to the server's working directory; the YAML is loaded once at class initialisation,
	 * so later edits on disk are not reflected in cfg.
	 */
	public static File file = new File("plugins/Community/Spawns.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	@EventHandler
	public static void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		try {
			// Matching on the action name lets RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK through,
			// while left clicks and physical actions return.
			if (!e.getAction().name().contains("RIGHT")) {
				return;
			} else {
				if (!e.hasItem()) {
					return;
				}
				// Any exception here, such as one from an item without a display name, is
				// swallowed by the empty catch, so the interaction is simply ignored.
				if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §e§lTeleporter")) {
					// 27 slots make three rows of nine; slots 10, 13 and 16 are the second, fifth
					// and eighth places of the middle row.
					Inventory inv = Bukkit.createInventory(null, 27, "§8» §e§lTeleporter");
					inv.setItem(13, ItemClass.createItem(Material.JUKEBOX, 0, "§8» §5Bühne"));
					inv.setItem(10, ItemClass.createItem(Material.MAGMA_CREAM, 0, "§8» §aSpawn"));
					inv.setItem(16, ItemClass.createItem(Material.EXP_BOTTLE, 0, "§8» §aScreenbox"));
					p.openInventory(inv);
				}
			}
		} catch (Exception e1) {
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Clicks in the player's own inventory pass through. Every other click is cancelled
		// whatever inventory is open, including a click outside the window, where the clicked
		// inventory is null.
		if (e.getClickedInventory() == p.getInventory()) { // Klick im eigenen Inventar
			return;
		} else {
			e.setCancelled(true);
			
			// These checks keep the getDisplayName calls below from failing on empty slots or
			// plain items; each branch repeats them before its own comparison.
			if (e.getCurrentItem() == null)
				return;
			if (!e.getCurrentItem().hasItemMeta())
				return;
			if (!e.getCurrentItem().getItemMeta().hasDisplayName())
				return;

			// Name and material must both match, so an item of another type with the same name
			// does nothing.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §5Bühne")
					&& e.getCurrentItem().getType() == Material.JUKEBOX) {
				try {
					// Every destination uses the same sequence: 30 ticks of blindness, an upward
					// velocity of 2.0, and then the teleport after 13 ticks, while the player is
					// still blind.
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 20000));
					Vector v = new Vector();
					v.setY(2.0);
					p.setVelocity(v);
					Bukkit.getScheduler().scheduleSyncDelayedTask(Community.getInstance(), new Runnable() {
						
						@Override
						public void run() {
							// The location is read when the task runs, so it reflects cfg at
							// teleport time rather than at click time.
							String world = cfg.getString("Buehne.WorldName");
							double x = cfg.getDouble("Buehne.X");
							double y = cfg.getDouble("Buehne.Y");
							double z = cfg.getDouble("Buehne.Z");
							 
							double yaw = cfg.getDouble("Buehne.Yaw");
							double pitch = cfg.getDouble("Buehne.Pitch");
							
							Location loc = new Location(Bukkit.getWorld(world), x, y, z);
							loc.setPitch((float) pitch);
							loc.setYaw((float) yaw);
							p.teleport(loc);
							p.playSound(p.getLocation(), Sound.LAVA_POP, 1F, 1F);
							p.sendTitle("§8» §5Bühne", "");
						}
					}, 13L);
					// The menu closes immediately, before the delayed teleport runs.
					p.closeInventory();
				} catch (Exception ex) {
					// Only failures while scheduling reach this handler; the task body runs later,
					// outside this try.
					Bukkit.getConsoleSender().sendMessage(Community.prefix + "§cFEHLER: §4" + ex.getMessage());
				}
			}
			if (e.getCurrentItem() == null)
				return;
			if (!e.getCurrentItem().hasItemMeta())
				return;
			if (!e.getCurrentItem().getItemMeta().hasDisplayName())
				return;
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §aSpawn")
					&& e.getCurrentItem().getType() == Material.MAGMA_CREAM) {
				try {
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 20000));
					Vector v = new Vector();
					v.setY(2.0);
					p.setVelocity(v);
					Bukkit.getScheduler().scheduleSyncDelayedTask(Community.getInstance(), new Runnable() {
						
						@Override
						public void run() {
							// These are the same keys Join reads for the teleport on join.
							String world = cfg.getString("Spawn.WorldName");
							double x = cfg.getDouble("Spawn.X");
							double y = cfg.getDouble("Spawn.Y");
							double z = cfg.getDouble("Spawn.Z");
							 
							double yaw = cfg.getDouble("Spawn.Yaw");
							double pitch = cfg.getDouble("Spawn.Pitch");
							
							Location loc = new Location(Bukkit.getWorld(world), x, y, z);
							loc.setPitch((float) pitch);
							loc.setYaw((float) yaw);
							p.teleport(loc);
							p.playSound(p.getLocation(), Sound.LAVA_POP, 1F, 1F);
							p.sendTitle("§8» §aSpawn", "");
						}
					}, 13L);
					p.closeInventory();
				} catch (Exception ex) {
					Bukkit.getConsoleSender().sendMessage(Community.prefix + "§cFEHLER: §4" + ex.getMessage());
				}

			}
			if (e.getCurrentItem() == null)
				return;
			if (!e.getCurrentItem().hasItemMeta())
				return;
			if (!e.getCurrentItem().getItemMeta().hasDisplayName())
				return;
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8» §aScreenbox")
					&& e.getCurrentItem().getType() == Material.EXP_BOTTLE) {
				try {
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 30, 20000));
					Vector v = new Vector();
					v.setY(2.0);
					p.setVelocity(v);
					Bukkit.getScheduler().scheduleSyncDelayedTask(Community.getInstance(), new Runnable() {
						
						@Override
						public void run() {
							// The section is named Screenboxes, plural, although the menu item and
							// the title say Screenbox.
							String world = cfg.getString("Screenboxes.WorldName");
							double x = cfg.getDouble("Screenboxes.X");
							double y = cfg.getDouble("Screenboxes.Y");
							double z = cfg.getDouble("Screenboxes.Z");
							 
							double yaw = cfg.getDouble("Screenboxes.Yaw");
							double pitch = cfg.getDouble("Screenboxes.Pitch");
							
							Location loc = new Location(Bukkit.getWorld(world), x, y, z);
							loc.setPitch((float) pitch);
							loc.setYaw((float) yaw);
							p.teleport(loc);
							p.playSound(p.getLocation(), Sound.LAVA_POP, 1F, 1F);
							p.sendTitle("§8» §aScreenbox", "");
						}
					}, 13L);
					p.closeInventory();
				} catch (Exception ex) {
					Bukkit.getConsoleSender().sendMessage(Community.prefix + "§cFEHLER: §4" + ex.getMessage());
				}

			}
			
		}
	}
}
