/*
 * Toggles build mode for the sender, or for a named online player, but only for holders of the
 * admin permission. Entering adds the player to the static build list, switches them to creative,
 * and stores and then clears their inventory. Leaving reverses each step and restores the stored
 * contents. Other code can query the static list through isBuilding and getBuildPlayers.
 */
package de.zenrarel.listener;

import com.google.common.collect.Lists;

import de.zenrarel.Community.Community;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BuildAPI implements CommandExecutor {
	
	/**
	 * Stored inventory contents keyed by player; an entry is written on entering build mode and
	 * read back on leaving it. It belongs to this instance, unlike the static build list.
	 */
	HashMap<Player, ItemStack[]> savedInventories = new HashMap<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders are ignored; returning true on every path keeps
		// Bukkit from printing the command usage.
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		if (!p.hasPermission(Community.adminPerm)) {
			p.sendMessage("Keine Rechte");
			return true;
		}
		if (args.length == 0) {
			if (BuildAPI.isBuilding(p)) {
				BuildAPI.removePlayer(p);
				p.getInventory().setContents(savedInventories.get(p));
				p.setGameMode(GameMode.SURVIVAL);
				p.sendMessage(Community.prefix + "Du kannst jetzt §cnicht §7mehr bauen!");
			} else {
				BuildAPI.addPlayer(p);
				p.setGameMode(GameMode.CREATIVE);
				// Contents are stored before the clear on the next line; storing after it would
				// capture an empty inventory.
				savedInventories.put(p, p.getInventory().getContents());
				p.getInventory().clear();
				p.sendMessage(Community.prefix + "Du kannst §ajetzt §7bauen!");
			}
		} else {
			String name = args[0];
			Player target = Bukkit.getPlayer(name);
			// An unknown or offline name ends the command without any message to the sender.
			if (target == null) {
				return true;
			}
			
			if (BuildAPI.isBuilding(target)) {
				BuildAPI.removePlayer(target);
				target.getInventory().setContents(savedInventories.get(target));
				target.setGameMode(GameMode.SURVIVAL);
				target.sendMessage(Community.prefix + "Du kannst jetzt §cnicht mehr §7bauen!");
				p.sendMessage(Community.prefix + "§c" + target.getDisplayName() + " §7kann nun §cnicht mehr §7bauen!");
			} else {
				BuildAPI.addPlayer(target);
				target.setGameMode(GameMode.CREATIVE);
				savedInventories.put(target, target.getInventory().getContents());
				target.getInventory().clear();
				target.sendMessage(Community.prefix + "Du kannst jetzt bauen!");
				p.sendMessage(Community.prefix + "§c" + target.getDisplayName() + " §7kann jetzt bauen!");
				
			}	
		}
		return true;
	}

	
	/**
	 * Shared through the static methods below; being a list, every lookup scans all entries.
	 */
	static List<Player> buildPlayers = Lists.newArrayList();
	
	public static List<Player> getBuildPlayers() {
		return buildPlayers;
	}
	
	public static void addPlayer(Player player) {
		// Adds only if absent, so repeated calls never create a second entry.
		if (!buildPlayers.contains(player))
		buildPlayers.add(player);
	}
	public static void removePlayer(Player player) {
		buildPlayers.remove(player);
	}
	
	public static boolean isBuilding(Player player) {
		return buildPlayers.contains(player);
	}
	
	
}
