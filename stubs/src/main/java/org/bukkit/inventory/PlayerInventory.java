// Stand-in for Bukkit's PlayerInventory: 36 slots (0-8 the hotbar), the armor and the held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];
    private int held;

    public PlayerInventory() { super(36, "container.inventory"); }

    public ItemStack[] getArmorContents() { return armor.clone(); }
    public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : items.clone(); }
    public void setBoots(ItemStack boots) { armor[0] = boots; }
    public int getHeldItemSlot() { return held; }
    public void setHeldItemSlot(int slot) { held = slot; }
}
