/*
 * Implements a proxy command that shows a staff player the ban and mute status of another player,
 * looked up by name. execute accepts only players with the rang.supporter permission and exactly
 * one argument, then passes that name and the sender's name to checkcheck. checkcheck resolves the
 * name to a UUID through MojangUUIDResolve, runs a cleanup pass over the ban and mute tables, and
 * then reads both tables again to print the result. The cleanup has to come first because the
 * display pass tests playerExists and isMuted anew, so an entry deleted during cleanup is reported
 * as absent rather than shown with a used-up remaining time.
 */
package de.zenrarel.commands;

import de.zenrarel.BanGUI.BanGUI;
import de.zenrarel.BanGUI.MojangUUIDResolve;
import de.zenrarel.BanGUI.TimeManager;
import de.zenrarel.SQL.BanSQLHandler;
import de.zenrarel.SQL.MuteSQLHandler;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CheckCmd extends Command{

	/**
	 * The single-argument Command constructor sets only the name, so the permission check has to
	 * happen inside execute.
	 */
	public CheckCmd(String cmd) {
		super(cmd);
	}
	
	public void execute(CommandSender sender, String[] args) {
		  // Console and other non-player senders get a plain message and stop here, since every
		  // later reply goes through a ProxiedPlayer.
		  if (!(sender instanceof ProxiedPlayer)) {
		    sender.sendMessage("Du bist kein Spieler!");
		    return;
		  }
		  ProxiedPlayer p = (ProxiedPlayer)sender;
		  if (!p.hasPermission("rang.supporter")) {
			  p.sendMessage(BanGUI.getPrefix() + "§cDu hast hierfür keine Berechtigung.");
			  return;
		  } 
		  // Any other argument count, including none, falls through to the usage message.
		  if (args.length == 1) {
			  // Only the sender's name is passed, and checkcheck looks the player up again by that
			  // name.
			  checkcheck(args[0], p.getName());
			  return;
		  } 
		  p.sendMessage(BanGUI.getPrefix() + "§cKorrekte Verwendung /check <Player>");
		}
	/**
	 * Looks up the receiving staff player by the name senderName, resolves gecheckter to a UUID and
	 * queries both tables by that UUID. Expired entries are deleted first.
	 */
	public static void checkcheck(String gecheckter, String senderName) {
		ProxiedPlayer p = ProxyServer.getInstance().getPlayer(senderName);
	String uuid = MojangUUIDResolve.getUUIDResult(gecheckter).getValue();
				////////////// BAN ABGUFEN ////////////////////
			if (BanSQLHandler.playerExists(uuid)) {
				long unbannedtime = BanSQLHandler.getunbannedTime(uuid);
			    long crt = System.currentTimeMillis();
			    long uz = unbannedtime / 1000L;
			    long zi = crt / 1000L;

			    // Both times are cut to whole seconds before subtracting: an unban time of
			    // 5,000,900 ms and a current time of 2,000,100 ms give uz 5000, zi 2000 and hz
			    // 3000 seconds left.
			    long hz = uz - zi;
			    String lastSecs = TimeManager.calc(hz);
			    // The ban row is deleted only when calc returns the string "null" and the stored
			    // unban time is not 0, so an entry with an unban time of 0 is left in place by
			    // this check.
			    if ((lastSecs.equalsIgnoreCase("null")) && (unbannedtime != 0L)) {
			    	BanSQLHandler.unban(uuid);
		}
			}
			//////////////////MUTE ABFRAGE/////////////
			if (MuteSQLHandler.isMuted(uuid)) {
				long unbannedtime = MuteSQLHandler.getunbannedTime(uuid);
			    long crt = System.currentTimeMillis();
			    long uz = unbannedtime / 1000L;
			    long zi = crt / 1000L;

			    long hz = uz - zi;
			    String lastSecs = TimeManager.calc(hz);
			    // A mute counts as expired the same way as a ban above: calc returns "null" and the
			    // stored unmute time is not 0.
			    if ((lastSecs.equalsIgnoreCase("null")) && (unbannedtime != 0L)) {
			    	MuteSQLHandler.unmute(uuid);
}
	}
			// The header shows the name as typed, not the resolved UUID.
			p.sendMessage("");
			p.sendMessage(BanGUI.getPrefix() + "§7Check §a" + gecheckter);
			p.sendMessage("");
			////////////////////////////// BAN ABFRAGE ///////////////////////////////
	if (BanSQLHandler.playerExists(uuid)) {
		// A getPerm value of 1 marks a permanent ban, and any other value is shown as temporary
		// with a remaining time.
		if (BanSQLHandler.getPerm(uuid).intValue() == 1) {
			Date date = new Date(BanSQLHandler.getbannedTime(uuid).longValue());
			// SimpleDateFormat uses the JVM's default time zone, so the printed ban time follows
			// the proxy host's settings.
			DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm 'Uhr'");
			String dateFormatted = formatter.format(date);
			p.sendMessage(BanGUI.getPrefix() + "§7Banart: §4Permanent");
			p.sendMessage(BanGUI.getPrefix() + "§7Gebannt von: §e" + BanSQLHandler.getBanner(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Ban Grund: §e" + BanSQLHandler.getREASON(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Gebannt am: §e" + dateFormatted);

		} else {
			Date date = new Date(BanSQLHandler.getbannedTime(uuid).longValue());

			DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm 'Uhr'");
			String dateFormatted = formatter.format(date);

			long unbannedtime = BanSQLHandler.getunbannedTime(uuid);
			long crt = System.currentTimeMillis();
			long uz = unbannedtime / 1000L;
			long zi = crt / 1000L;

			// The remaining time is recomputed here with a fresh current time and is used only for
			// display, never to delete anything.
			long hz = uz - zi;
			String lastSecs = TimeManager.calc(hz);

			p.sendMessage(BanGUI.getPrefix() + "§7Banart: §cTemporär");
			p.sendMessage(BanGUI.getPrefix() + "§7Gebannt von: §e" + BanSQLHandler.getBanner(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Ban Grund: §e" + BanSQLHandler.getREASON(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Gebannt am: §e" + dateFormatted);
			p.sendMessage(BanGUI.getPrefix() + "§7Verbleibede Zeit: §e" + lastSecs);
		}
		p.sendMessage("");
	} else {
		p.sendMessage(BanGUI.getPrefix() + "§7Dieser Spieler ist nicht gebannt.");
		p.sendMessage("");
	}
/////////////////// MUTE ABFRAGE ////////////////////////////////
	if (MuteSQLHandler.isMuted(uuid)) {
		if (MuteSQLHandler.getPerm(uuid).intValue() == 1) {
			Date date = new Date(MuteSQLHandler.getbannedTime(uuid).longValue());
			DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm 'Uhr'");
			String dateFormatted = formatter.format(date);
			p.sendMessage(BanGUI.getPrefix() + "§7Muteart: §4Permanent");
			p.sendMessage(BanGUI.getPrefix() + "§7Gemuted von: §e" + MuteSQLHandler.getBanner(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Mute Grund: §e" + MuteSQLHandler.getREASON(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Gemuted am: §e" + dateFormatted);

		} else {
			Date date = new Date(MuteSQLHandler.getbannedTime(uuid).longValue());

			DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy 'um' HH:mm 'Uhr'");
			String dateFormatted = formatter.format(date);

			long unbannedtime = MuteSQLHandler.getunbannedTime(uuid);
			long crt = System.currentTimeMillis();
			long uz = unbannedtime / 1000L;
			long zi = crt / 1000L;

			long hz = uz - zi;
			String lastSecs = TimeManager.calc(hz);
			p.sendMessage(BanGUI.getPrefix() + "§7Muteart: §cTemporär");
			p.sendMessage(BanGUI.getPrefix() + "§7Gemuted von: §e" + MuteSQLHandler.getBanner(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Mute Grund: §e" + MuteSQLHandler.getREASON(uuid));
			p.sendMessage(BanGUI.getPrefix() + "§7Gemuted am: §e" + dateFormatted);
			p.sendMessage(BanGUI.getPrefix() + "§7Verbleibede Zeit: §e" + lastSecs);
		}
		p.sendMessage("");
	} else {
		p.sendMessage(BanGUI.getPrefix() + "§7Dieser Spieler ist nicht gemuted.");
		p.sendMessage("");
	}
}
}
