/*
 * Implements a proxy command that lifts the mute of the player named in its single argument. It
 * uses the same permission as unban, from BanGUI.getUnbanperm. The name is resolved to a UUID with
 * MojangUUIDResolve, and MuteSQLHandler.unmute is called only when isMuted reports an entry.
 */
package de.zenrarel.commands;

import de.zenrarel.BanGUI.BanGUI;
import de.zenrarel.BanGUI.MojangUUIDResolve;
import de.zenrarel.SQL.MuteSQLHandler;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class unMute extends Command {
	
	public unMute(String cmd) {
		super(cmd);
	}

	public void execute(CommandSender sender, String[] args) {
		// Console senders are turned away, because replies go through the ProxiedPlayer.
		if (!(sender instanceof ProxiedPlayer)) {
			sender.sendMessage("Du bist kein Spieler!");
			return;
		}
		ProxiedPlayer p = (ProxiedPlayer)sender;
		if (p.hasPermission(BanGUI.getUnbanperm())) {
			if (args.length == 1) 
			{
				String uuid = MojangUUIDResolve.getUUIDResult(args[0]).getValue();
				// When there is no mute entry, nothing is deleted and the sender is told the
				// player is not muted.
				if (MuteSQLHandler.isMuted(uuid)) {
			        MuteSQLHandler.unmute(uuid);
			        p.sendMessage(BanGUI.getPrefix() + "§aDu hast §e" + args[0] + " §aerfolgreich entmuted.");
				} else {
					p.sendMessage(BanGUI.getPrefix() + "§aDer Spieler §e" + args[0] + "§a ist nicht gemuted.");
				}
		}	else {
				p.sendMessage(BanGUI.getPrefix() + "§cKorrekte Verwendung /unmute <Player>.");
		 	}
			} else {
			p.sendMessage(BanGUI.getPrefix() + "§cDu hast hierfür keine Berechtigung.");
		}
	}
}
