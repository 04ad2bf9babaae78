/*
 * Builds an ItemStack fluently. The constructor starts from a stone stack and its meta, each
 * setter edits that held meta and returns the same builder, and create writes the meta onto the
 * stack.
 */
package me.welrerel.spectatormode.utils.builder;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private ItemStack item;
    /**
     * Edits stay on this meta object and reach the item only when create calls setItemMeta.
     */
    private ItemMeta meta;

    public ItemBuilder(){
        this.item = new ItemStack(Material.STONE);
        this.meta = item.getItemMeta();
    }

    /**
     * Returns a new, empty builder that shares no state with this one.
     */
    public ItemBuilder getInstance(){
        return new ItemBuilder();
    }

    public ItemBuilder setMaterial(Material material) {
        this.item.setType(material);
        return this;
    }

    public ItemBuilder setDisplayName(String displayName) {
        this.meta.setDisplayName(displayName);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        this.meta.setLore(lore);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag itemFlag : itemFlags) {
            this.meta.addItemFlags(itemFlag);
        }
        return this;
    }

    /**
     * Returns the same ItemStack object on every call, so setters used after create also change an
     * item already handed out once create runs again.
     */
    public ItemStack create() {
        this.item.setItemMeta(meta);
        return this.item;
    }


}
