// Stand-in for Bukkit's ItemStack: type, amount, data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; durability = damage; }

    public Material getType() { return type; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public boolean hasItemMeta() { return meta != null; }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); return true; }

    /** A copy, as in Bukkit: changes count once setItemMeta is called. */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        if (type == Material.SKULL_ITEM) return new SkullMeta();
        // Only boots get LeatherArmorMeta here, and air gets a plain meta; in Bukkit every leather
        // armor piece gets one, and air gets null.
        return type == Material.LEATHER_BOOTS ? new LeatherArmorMeta() : new ItemMeta();
    }

    @Override
    public String toString() { return type + ":" + durability + " x" + amount + (meta == null ? "" : " " + meta); }
}
