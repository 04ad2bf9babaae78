// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.inventory;

/**
 * A chest-like inventory: its holder, its slots and the title that a view of it opens with.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    /**
     * Accepts any size; Bukkit requires multiples of nine.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }
}
