package de.zenrarel.listener;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import de.zenrarel.BanGUI.MojangUUIDResolve;
import de.zenrarel.SQL.BanSQLHandler;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Receives the "PerformBan" message that the server plug-in sends on the BungeeCord channel
 * (target, reason, issuer), stores a permanent ban and kicks the target if online.
 */
public class BanListener implements Listener {

	@EventHandler
	public void onMessage(PluginMessageEvent e) {
		// Other channels carry other messages and are ignored.
		if (!e.getTag().equals("BungeeCord")) {
			return;
		}
		ByteArrayDataInput in = ByteStreams.newDataInput(e.getData());
		// The subchannel comes first; any subchannel but PerformBan is ignored.
		if (!in.readUTF().equals("PerformBan")) {
			return;
		}
		String target = in.readUTF();
		String reason = in.readUTF();
		// The issuer is read after the reason, so the sender's order must be target, reason,
		// issuer. The UUID comes from the profile service, not from the online player.
		BanSQLHandler.ban(MojangUUIDResolve.getUUIDResult(target).getValue(), in.readUTF(), reason);
		ProxiedPlayer p = ProxyServer.getInstance().getPlayer(target);
		if (p != null) {
			// The kick message is just the reason.
			p.disconnect(reason);
		}
	}
}
