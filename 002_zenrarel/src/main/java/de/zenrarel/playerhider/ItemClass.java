/*
 * Two shortcuts to ItemBuilder.createItem: createDye makes named ink-sack dyes whose data value
 * sets the colour, and createItem makes one named item of any material.
 */
package de.zenrarel.playerhider;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemClass {

	public static ItemStack createDye(String name, int amount, int dataValue) {
		return ItemBuilder.createItem(Material.INK_SACK.getId(), amount, dataValue, name);
	}

	public static ItemStack createItem(Material material, int dataValue, String name) {
		return ItemBuilder.createItem(material.getId(), 1, dataValue, name);
	}
}
