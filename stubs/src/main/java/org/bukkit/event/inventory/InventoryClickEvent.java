// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
    private final Inventory inventory;
    private final int slot;

    public InventoryClickEvent(Player player, Inventory inventory, int slot) { super(player); this.inventory = inventory; this.slot = slot; }

    public Player getWhoClicked() { return player; }
    public Inventory getInventory() { return inventory; }
    /**
     * This returns the same inventory as getInventory, while in Bukkit the two can differ.
     */
    public Inventory getClickedInventory() { return inventory; }
    public ItemStack getCurrentItem() { return inventory.getItem(slot); }
}
