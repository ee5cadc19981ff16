/*
 * Resets a player's lobby loadout by clearing the inventory and armor, then placing the teleporter
 * in slot 0 and the visibility dye in slot 8. It marks the player's hider state as ALL to match
 * that dye. Youtuber permission adds a shield item in slot 7, and premium permission adds orange
 * leather boots.
 */
package de.zenrarel.listener;

import de.zenrarel.Community.Community;
import de.zenrarel.playerhider.ItemBuilder;
import de.zenrarel.playerhider.ItemClass;
import de.zenrarel.playerhider.playerhieder;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Items {
	
	public static void Itemsset(Player p){
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.playSound(p.getLocation(), Sound.BURP, 1, 1);
		if(p.hasPermission(Community.youtuberPerm)) {
			ItemStack shield = new ItemStack(Material.EYE_OF_ENDER);
			ItemMeta shieldMeta = shield.getItemMeta();
			shieldMeta.setDisplayName("§8» §c§lSchutzschild");
			shield.setItemMeta(shieldMeta);
			p.getInventory().setItem(7, shield);

		}
		// TeleoportInteract.onInteract compares against this exact display name to open the
		// teleporter menu, so the two texts must change together.
		p.getInventory().setItem(0, ItemBuilder.createItem(2259, 1, 0, "§8» §e§lTeleporter"));
		p.getInventory().setItem(8, ItemClass.createDye("§8» §aAlle sichtbar", 1, playerhieder.Type.ALL.getSubID()));
		playerhieder.setCurrentType(p, playerhieder.Type.ALL);
		

		if (p.hasPermission(Community.premiumPerm)) {
		    ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		    LeatherArmorMeta bootsMeta = (LeatherArmorMeta) boots.getItemMeta();
		    bootsMeta.setColor(Color.ORANGE);
		    bootsMeta.setDisplayName("§8» §6§lPremium");
		    boots.setItemMeta(bootsMeta);
		    p.getInventory().setBoots(boots);
		    
	}
	}
}
