// Stand-in for a Bukkit inventory: a title and its slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    protected ItemStack[] contents;

    public Inventory(int size, String title) { contents = new ItemStack[size]; this.title = title; }

    public String getTitle() { return title; }
    public int getSize() { return contents.length; }
    public ItemStack getItem(int slot) { return contents[slot]; }
    public void setItem(int slot, ItemStack item) { contents[slot] = item; }
    public ItemStack[] getContents() { return contents.clone(); }
    public void clear() { Arrays.fill(contents, null); }

    public void setContents(ItemStack[] items) {
        if (items.length > contents.length) throw new IllegalArgumentException("Invalid inventory size; expected " + contents.length + " or less");
        clear();
        System.arraycopy(items, 0, contents, 0, items.length);
    }
}
