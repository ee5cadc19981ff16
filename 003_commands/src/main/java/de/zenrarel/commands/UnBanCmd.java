/*
 * Implements a proxy command that lifts the ban of the player named in its single argument. Only
 * players holding the permission returned by BanGUI.getUnbanperm can use it. The name is resolved
 * to a UUID with MojangUUIDResolve, and BanSQLHandler.unban removes the entry when playerExists
 * finds one. Non-player senders get no reply at all.
 */
package de.zenrarel.commands;

import de.zenrarel.BanGUI.BanGUI;
import de.zenrarel.BanGUI.MojangUUIDResolve;
import de.zenrarel.SQL.BanSQLHandler;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class UnBanCmd extends Command {
	
	public UnBanCmd(String cmd) {
		super(cmd);
	}

	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission(BanGUI.getUnbanperm())) {
				if (args.length == 1) {
					if (BanSQLHandler.playerExists(MojangUUIDResolve.getUUIDResult(args[0]).getValue())) {
					String uuid = MojangUUIDResolve.getUUIDResult(args[0]).getValue();
						if (BanSQLHandler.playerExists(uuid)) {
							BanSQLHandler.unban(uuid);	
							p.sendMessage(BanGUI.getPrefix() + "§aDu hast §e" + args[0] + " §aerfolgreich entbannt.");
						} else {
							p.sendMessage(BanGUI.getPrefix() + "Der Spieler §e" + args[0] + "§7 ist nicht gebannt.");
						}						
					} else {
						// This reply is sent whenever the resolved UUID has no ban entry.
						p.sendMessage(BanGUI.getPrefix() + "Der Spieler §e" + args[0] + " §7existiert nicht!");
						return;
				}
				} else {
					// Any argument count other than one prints the usage line.
					p.sendMessage(BanGUI.getPrefix() + "§cKorrekte Verwendung /unban <Player>.");
		  
	}
			} else {
			p.sendMessage(BanGUI.getPrefix() + "§cDu hast hierfür keine Berechtigung.");
		}
	}
}
}
