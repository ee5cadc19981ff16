package de.zenrarel.playerhider;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	/**
	 * Builds an item from its 1.8 item id and data value, with a display name.
	 */
	public static ItemStack createItem(int id, int amount, int dataValue, String name) {
		// The data value is cast to short, so values above 32767 wrap.
		ItemStack item = new ItemStack(Material.getMaterial(id), amount, (short) dataValue);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}
