/*
 * Handles /ban from players who hold the configured ban permission. With exactly one name, it
 * opens a 54-slot menu titled with that name, filled from BanInv.getBanInv, with the target's head
 * in slot 4. The target is stored in NAME under the issuing player, where ChatEvent later reads it
 * to send the PerformBan message. No argument or several arguments only print usage, and console
 * senders are refused.
 */
package de.zenrarel.command;

import de.zenrarel.BanGUI.BanGUI;
import de.zenrarel.toGet.BanInv;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class bancommand implements CommandExecutor {


    /**
     * Keyed by the issuing player, so a second /ban from the same player overwrites the earlier
     * target name. Entries are never removed here. Concurrent, as ChatEvent reads it on the async
     * chat threads.
     */
    public static ConcurrentHashMap<Player, String> NAME = new ConcurrentHashMap<>();

    public boolean onCommand(CommandSender sender, Command cmd, String label,
                             String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("You must be a Player!");
            return true;
        }
        Player p = (Player) sender;
        if(p.hasPermission(BanGUI.getBanperm())){
            if(args.length == 0){
                p.sendMessage("§cNutze /ban <Spieler>");
            } else if(args.length == 1){
                // Stored before the menu opens, so the entry is already present when the player
                // acts in it.
                NAME.put(p, args[0]);
                Inventory inv = Bukkit.createInventory(null, 54, "§l§c§n" + args[0]);
                inv.setContents(BanInv.getBanInv);
                //Kopf
                ItemStack head = new ItemStack(Material.SKULL_ITEM);
                // Data value 3 selects the player-head variant of the legacy skull item.
                head.setDurability((short) 3);
                SkullMeta meta = (SkullMeta) head.getItemMeta();
                meta.setOwner(args[0]);
                meta.setDisplayName("§l§c" + args[0]);
                head.setItemMeta(meta);
                // Slot 4 is the middle of the top row of nine.
                inv.setItem(4, head);

                p.openInventory(inv);

            } else {
                p.sendMessage(BanGUI.getPrefix() + "§cKorrekte Verwendung /ban <Spieler>");
            }
        } else {
            p.sendMessage(BanGUI.getPrefix() + "§cDu hast hierfür keine Berechtigung.");
        }
        // Returning true in every case keeps Bukkit from printing the command's usage text.
        return true;
    }

}
