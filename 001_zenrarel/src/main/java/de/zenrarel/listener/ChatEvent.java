package de.zenrarel.listener;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.zenrarel.BanGUI.BanGUI;
import de.zenrarel.command.bancommand;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {

    /**
     * Players in this list have their next chat message taken as the ban reason instead of being
     * broadcast. Concurrent, as the async chat threads read it while Click adds to it.
     */
    public static CopyOnWriteArrayList<Player> isInChatEingabe = new CopyOnWriteArrayList<>();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        Player p = e.getPlayer();
        // Runs on an async chat thread; the list and the NAME map are concurrent collections.
        if(isInChatEingabe.contains(p)){
            p.sendMessage("§4*** Der Spieler " + bancommand.NAME.get(p) + " wird für §e" + e.getMessage() + " §4gebannt! ***");
            p.sendMessage("");
            p.sendMessage("§4*** Ab jetzt schreibst du wieder in den regulären chat! ***");
            p.sendMessage("");
            // Ask the BungeeCord side to perform the ban: target, reason, issuer
            ByteArrayDataOutput out = ByteStreams.newDataOutput();
            out.writeUTF("PerformBan");
            // If NAME holds no entry for this player, writeUTF gets null and throws, so the ban is
            // never sent.
            out.writeUTF(bancommand.NAME.get(p));
            out.writeUTF(e.getMessage());
            out.writeUTF(p.getName());
            p.sendPluginMessage(BanGUI.getInstance(), "BungeeCord", out.toByteArray());
            isInChatEingabe.remove(p);
            // Cancelling keeps the reason out of public chat.
            e.setCancelled(true);
        }
    }

}
