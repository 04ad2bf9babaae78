// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * An anvil: slot 0 is the left input, slot 2 the output.
 */
public class AnvilInventory extends Inventory {

    public AnvilInventory(String title) {
        super(null, 3, title);
    }

    /**
     * Typing a name puts a copy of the left item, renamed to it, in the output slot, as the game does.
     */
    public void setRenameText(String text) {
        ItemStack left = getItem(0);
        if (left == null) {
            return;
        }
        ItemStack output = new ItemStack(left.getType());
        ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(text);
        meta.setLore(left.getItemMeta().getLore());
        output.setItemMeta(meta);
        setItem(2, output);
    }
}
