/*
 * Runs "screen boxes": each one is a sign linked to an inside and an outside location. A player
 * holding youtuberPerm can occupy an empty box, and other players then take turns teleporting in
 * for 200 ticks. A new sign with ScreenBox on its first line gets the next numeric ID, and its
 * position is saved to screenbox.yml. Runtime state sits in static maps on Community and in the
 * two maps here. Community.ScreenBoxes maps each sign location to either "leer" or the occupant's
 * display name. ScreenBoxesID, InScreenBoxLocation, OutScreenBoxLocation and SignLocations link
 * signs, IDs and teleport targets. A Leave sign or quitting releases the occupant and resets the
 * box sign.
 */
package de.zenrarel.screenbox;

import de.zenrarel.Community.Community;
import de.zenrarel.listener.Items;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ScreenBox implements Listener {

	public static ArrayList<Player> wantInScreenbox;
	/**
	 * Box ID to whether a visitor may enter: set true when an occupant joins, false while a
	 * visitor is inside, and true again when that visitor's time ends.
	 */
	public static HashMap<Integer, Boolean> ScreenBoxIsFree = new HashMap<>();
	public static HashMap<String, Integer> wantInScreenboxID;
	public static File file = new File("plugins/Community/screenbox.yml");
	/**
	 * Loaded once when the class initialises and saved again after each new sign.
	 */
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	/**
	 * Visitor display name to box ID, read by the delayed task to find the exit location.
	 */
	public static HashMap<String, Integer> makeScreenShotBoxID = new HashMap<>();

	@EventHandler
	public void onSign(SignChangeEvent e) {

		// getInt returns 0 when the key is absent, so the first box gets ID 1; the next IDs are 2,
		// 3 and so on.
		int highest = cfg.getInt("ScreenBoxes");
		int now = highest + 1;

		Player p = e.getPlayer();

		if (e.getLine(0).equalsIgnoreCase("ScreenBox")) {
			Location loc = e.getBlock().getLocation();
			e.setLine(0, "§aScreenBox");
			e.setLine(1, "  ");
			e.setLine(2, "§4Setup");
			e.setLine(3, "§eID: " + now);
			p.sendMessage(Community.prefix + "§eUse §c/ScreenBox SetSpawn §6" + now + "§7)");
			p.sendMessage("");
			p.sendMessage(Community.prefix + "§eUse §c/ScreenBox SetOutSpawn §6" + now + "§7");
			p.sendMessage("");
			p.sendMessage(Community.prefix + "§eUse §c/ScreenBox Finish §6" + now + "§7");

			// Stored under the new ID as keys like "3.X"; the position is the sign block's
			// location.
			cfg.set(now + ".X", loc.getX());
			cfg.set(now + ".Y", loc.getY());
			cfg.set(now + ".Z", loc.getZ());
			cfg.set(now + ".Yaw", loc.getYaw());
			cfg.set(now + ".Pitch", loc.getPitch());
			cfg.set(now + ".WeltName", loc.getWorld().getName());
			cfg.set("ScreenBoxes", now);
			cfg.set(now + ".Einrichtung", false);
			// A failed save only prints the trace; the in-memory config still holds the new box.
			try {
				cfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			if (e.getLine(1).equalsIgnoreCase("Leave")) {
				e.setLine(1, "§c§lLeave");
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Every exception is swallowed. A sign with no ScreenBoxes entry therefore throws at the
		// "leer" check and the click does nothing.
		try {
			if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
				return;
			Block b = e.getClickedBlock();
			if (b.getType() != Material.SIGN_POST && b.getType() != Material.WALL_SIGN)
				return;
			Sign s = (Sign) b.getState();
			Player p = e.getPlayer();
			// Leaving needs both the permission and membership in inScreenBox; PlayerInScreenbox
			// then gives the box ID by display name.
			if (s.getLine(1).equals("§c§lLeave") && (e.getPlayer().hasPermission(Community.youtuberPerm) && Community.inScreenBox.contains(e.getPlayer()))) {
				Community.inScreenBox.remove(e.getPlayer());
				int screenbox = Community.PlayerInScreenbox.get(e.getPlayer().getDisplayName());
				e.getPlayer().teleport(Community.OutScreenBoxLocation.get(screenbox));
				e.getPlayer().sendMessage(Community.prefix + "§7Du hast die §aScreenBox §7verlassen");
				Items.Itemsset(p);
				e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.NOTE_BASS, 1F, 1F);

				// The box's own sign is reset to the empty state so the next occupant can claim
				// it. There is no return after this block, so the check below runs with the Leave
				// sign's location.
				Location signLoc = Community.SignLocations.get(screenbox);

				Sign sign = (Sign) signLoc.getBlock().getState();
				Community.ScreenBoxes.put(signLoc, "leer");

				sign.setLine(0, "§aScreenBox");
				sign.setLine(1, "   ");
				sign.setLine(2, "§c§lLeer");
				sign.setLine(3, " ");
				sign.update();

			}
			// "leer" marks a box with no occupant; any other value is the occupant's display name.
			if (Community.ScreenBoxes.get(s.getLocation()).equals("leer")) {
				if (p.hasPermission(Community.youtuberPerm)) {
					Community.ScreenBoxes.put(s.getLocation(), p.getDisplayName());
					Community.PlayerInScreenbox.put(p.getDisplayName(), Community.ScreenBoxesID.get(s.getLocation()));
					p.sendMessage(Community.prefix + "§7Du bist der ScreenBox beigetreten! Spieler können nun mit dir Screenshots machen!");
					p.getInventory().clear();
					p.teleport(Community.InScreenBoxLocation.get(Community.ScreenBoxesID.get(s.getLocation())));
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 10, 10);
					s.setLine(0, "§aScreenBox");
					s.setLine(1, "   ");
					s.setLine(2, p.getDisplayName());
					s.setLine(3, " ");
					s.update();
					Community.inScreenBox.add(p);
					// Opens the box to the first visitor.
					ScreenBox.ScreenBoxIsFree.put(Community.ScreenBoxesID.get(s.getLocation()), true);
					return;
				} else {
					p.sendMessage(Community.prefix + "§cAktuell ist kein Youtuber in der ScreenBox!");
					return;
				}
			} else {
				if (!e.getPlayer().getDisplayName().equals(s.getLine(2))) {
					// Unboxing a missing entry throws, and the outer catch swallows it.
					if (ScreenBox.ScreenBoxIsFree.get(Community.ScreenBoxesID.get(s.getLocation()))) {
						ScreenBox.ScreenBoxIsFree.put(Community.ScreenBoxesID.get(s.getLocation()), false);
						p.teleport(Community.InScreenBoxLocation.get(Community.ScreenBoxesID.get(s.getLocation())));
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
						// Recorded before scheduling so the task can find which box to leave from
						// and free.
						ScreenBox.makeScreenShotBoxID.put(p.getDisplayName(), Community.ScreenBoxesID.get(s.getLocation()));
						p.sendMessage(Community.prefix + "§7Du hast nun §a10 Sekunden §7Zeit, um einen Screenshot mit " + Community.ScreenBoxes.get(s.getLocation()) + "§7 zu machen.");
						p.getInventory().clear();
						// send the player back out after 200 ticks, on the server's thread
						Bukkit.getScheduler().scheduleSyncDelayedTask(Community.getInstance(), new Runnable() {

							@Override
							public void run() {
								p.teleport(Community.OutScreenBoxLocation.get(makeScreenShotBoxID.get(p.getDisplayName())));
								p.sendMessage(Community.prefix + "§cDeine Zeit ist abgelaufen.");
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 10, 10);
								Items.Itemsset(p);
								// Re-opens the box for the next visitor 200 ticks after entry.
								ScreenBox.ScreenBoxIsFree.put(ScreenBox.makeScreenShotBoxID.get(p.getDisplayName()), true);
							}
						}, 200);

					} else {
						p.sendMessage(Community.prefix + "§cDiese ScreenBox ist derzeit belegt.");
					}
					return;
				}
				p.sendMessage(Community.prefix + "§cDu kannst nicht in deine eigene ScreenBox gehen!");
			}
		} catch (Exception e2) {
			// errors are ignored
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Only occupants are handled here; their box sign is reset to empty and their ID is read
		// by display name first.
		if (Community.inScreenBox.contains(e.getPlayer())) {
			int screenbox = Community.PlayerInScreenbox.get(e.getPlayer().getDisplayName());
			Community.inScreenBox.remove(e.getPlayer());
			Location signLoc = Community.SignLocations.get(screenbox);

			Sign sign = (Sign) signLoc.getBlock().getState();
			Community.ScreenBoxes.put(signLoc, "leer");

			sign.setLine(0, "§aScreenBox");
			sign.setLine(1, "   ");
			sign.setLine(2, "§c§lLeer");
			sign.setLine(3, " ");
			sign.update();
		}
	}

}
