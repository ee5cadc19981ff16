// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {
    private final Action action;
    private final ItemStack item;
    private final Block block;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block) {
        super(player); this.action = action; this.item = item; this.block = block;
    }

    public Action getAction() { return action; }
    public boolean hasItem() { return item != null && item.getType() != Material.AIR; }
    public ItemStack getItem() { return hasItem() ? item : null; }
    public Block getClickedBlock() { return block; }
}
