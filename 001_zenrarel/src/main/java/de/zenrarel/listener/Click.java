/*
 * Handles clicks in a player's open ban menu: each click there is cancelled, and a click on the
 * reason item adds the player to ChatEvent.isInChatEingabe, closes the menu and asks in chat for
 * the ban reason.
 */
package de.zenrarel.listener;

import de.zenrarel.BanGUI.BanGUI;
import de.zenrarel.command.bancommand;
import de.zenrarel.toGet.BanInv;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class Click implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e){
        Player p = (Player) e.getWhoClicked();
        // Only the menu that /ban opened for this player, known by its title.
        if(!bancommand.NAME.containsKey(p) || !e.getInventory().getTitle().equals("§l§c§n" + bancommand.NAME.get(p))){
            return;
        }
        e.setCancelled(true);
        ItemStack item = e.getCurrentItem();
        // Empty slots give null or an item without meta, so both checks must come before reading
        // the display name.
        if(item != null && item.hasItemMeta() && BanInv.REASON.equals(item.getItemMeta().getDisplayName())){
            ChatEvent.isInChatEingabe.add(p);
            p.closeInventory();
            p.sendMessage(BanGUI.getPrefix() + "§7Schreibe den Grund für den Bann von §e" + bancommand.NAME.get(p) + " §7in den Chat.");
        }
    }

}
