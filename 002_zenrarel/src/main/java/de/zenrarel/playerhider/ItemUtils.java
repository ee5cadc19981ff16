/*
 * Builds a named item through ItemBuilder, then adds the lore to its meta; setItemMeta writes the
 * changed meta back onto the stack.
 */
package de.zenrarel.playerhider;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	public static ItemStack createItem(Material material, int dataValue, String name, int amount, List<String> lore) {
		ItemStack item = ItemBuilder.createItem(material.getId(), amount, dataValue, name);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
