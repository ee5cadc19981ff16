/*
 * Handles the /set command. Admins use it to store their current position as the Spawn, Buehne or
 * Screenboxes point. The position is written to the same YAML configuration and file object that
 * TeleoportInteract holds and is saved at once. The argument is matched case-insensitively. Each
 * point is stored as world name, X, Y, Z, Yaw and Pitch under a section named after it.
 * Non-players are ignored. Wrong arguments get a usage line, and players without the admin
 * permission get a refusal.
 */
package de.zenrarel.cmds;

import de.zenrarel.Community.Community;
import de.zenrarel.listener.TeleoportInteract;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn implements CommandExecutor {

	/**
	 * Copied from TeleoportInteract's static field when this executor is built in
	 * Community.manager.
	 */
	File file = TeleoportInteract.file;
	/**
	 * The teleporter's copy of Spawns.yml, which Join reads too; later saves write this in-memory
	 * copy back, so edits made to Spawns.yml by hand while the server runs are overwritten.
	 */
	FileConfiguration cfg = TeleoportInteract.cfg;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Console senders get no reply; returning true keeps Bukkit from printing the plugin.yml
		// usage text.
		if (!(sender instanceof Player))
			return true;
		Player player = (Player) sender;
		
		// Checked at command time, so the node loaded into Community.adminPerm by loadConfig is
		// the one used.
		if(player.hasPermission(Community.adminPerm)) {

			if(cmd.getName().equalsIgnoreCase("set")) {
				if (args.length==1) {
					
					//Set Spawn
					if (args[0].equalsIgnoreCase("Spawn")) {
						
						String world = player.getWorld().getName();
						double x = player.getLocation().getX();
						double y = player.getLocation().getY();
						double z = player.getLocation().getZ();
						double yaw = player.getLocation().getYaw();
						// Yaw and pitch are floats on the Location and are widened to double here.
						double pitch = player.getLocation().getPitch();
						
						// Produces keys such as "Spawn.X"; the section name is the only difference
						// between the three branches.
						cfg.set("Spawn.WorldName", world);
						cfg.set("Spawn.X", x);
						cfg.set("Spawn.Y", y);
						cfg.set("Spawn.Z", z);
						cfg.set("Spawn.Yaw", yaw);
						cfg.set("Spawn.Pitch", pitch);
						
						try {
							cfg.save(file);
						}catch(Exception ex) {
							// A failed save is reported instead of the success message below.
							player.sendMessage(Community.prefix + "§cFEHLER: §4" + ex.getMessage());
							return true;
						}

						player.sendMessage(Community.prefix + "§7Der Spawn von §6Spawn §7wurde Gesetzt!");
					}else if (args[0].equalsIgnoreCase("Buehne")) {
						
						String world = player.getWorld().getName();
						double x = player.getLocation().getX();
						double y = player.getLocation().getY();
						double z = player.getLocation().getZ();
						double yaw = player.getLocation().getYaw();
						double pitch = player.getLocation().getPitch();
						
						cfg.set("Buehne.WorldName", world);
						cfg.set("Buehne.X", x);
						cfg.set("Buehne.Y", y);
						cfg.set("Buehne.Z", z);
						cfg.set("Buehne.Yaw", yaw);
						cfg.set("Buehne.Pitch", pitch);
						
						try {
							cfg.save(file);
						}catch(Exception ex) {
							// Save errors show the exception message instead of the success line.
							player.sendMessage(Community.prefix + "§cFEHLER: §4" + ex.getMessage());
							return true;
						}
						
						player.sendMessage(Community.prefix + "§7Der Spawn von §6§lBühne §7wurde Gesetzt!");
					}else if (args[0].equalsIgnoreCase("Screenboxes")) {
						
						
						String world = player.getWorld().getName();
						double x = player.getLocation().getX();
						double y = player.getLocation().getY();
						double z = player.getLocation().getZ();
						double yaw = player.getLocation().getYaw();
						double pitch = player.getLocation().getPitch();
						
						cfg.set("Screenboxes.WorldName", world);
						cfg.set("Screenboxes.X", x);
						cfg.set("Screenboxes.Y", y);
						cfg.set("Screenboxes.Z", z);
						cfg.set("Screenboxes.Yaw", yaw);
						cfg.set("Screenboxes.Pitch", pitch);
						
						try {
							cfg.save(file);
						}catch(Exception ex) {
							player.sendMessage(Community.prefix + "§cFEHLER: §4" + ex.getMessage());
							return true;
						}
						
						player.sendMessage(Community.prefix + "§7Der Spawn von §6§lScreenboxes §7wurde Gesetzt!");
						
					}else {
						player.sendMessage(Community.prefix + "§c/set <Spawn, Buehne, Screenboxes>");
					}
								
				}else {
					player.sendMessage(Community.prefix + "§c/set <Spawn, Buehne, Screenboxes>");
				}
			}
			
		}else {
			player.sendMessage(Community.prefix + "§c§lDu hast keine Rechte!");
		}
		
		
		// Every path returns true, including refusals and usage errors, so Bukkit never shows its
		// own usage message.
		return true;
	}
	
}
