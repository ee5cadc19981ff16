package de.zenrarel.toGet;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BanInv {

    /**
     * Display name of the item that starts the reason entry; Click knows the item by it.
     */
    public static final String REASON = "§e§lGrund eingeben";

    /**
     * The 54-slot template that /ban copies into each new menu; slot 4 is left free for the head.
     */
    public static ItemStack[] getBanInv = new ItemStack[54];

    /**
     * Has to run before /ban builds a menu, or that menu has no reason item.
     */
    public static void createInv(){
        ItemStack reason = new ItemStack(Material.PAPER);
        ItemMeta meta = reason.getItemMeta();
        meta.setDisplayName(REASON);
        reason.setItemMeta(meta);
        // Slot 22 is the middle of the third row of the six rows of nine.
        getBanInv[22] = reason;
    }
}
