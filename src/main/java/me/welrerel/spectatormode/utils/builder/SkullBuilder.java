/*
 * Builds a player-head ItemStack in the same fluent way: the meta is held as SkullMeta, setters
 * edit it and return the builder, and create applies it.
 */
package me.welrerel.spectatormode.utils.builder;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullBuilder {

    private ItemStack item;
    private SkullMeta meta;

    public SkullBuilder() {
        this.item = new ItemStack(Material.PLAYER_HEAD);
        // The cast holds because a PLAYER_HEAD stack's meta is a SkullMeta.
        this.meta = (SkullMeta) item.getItemMeta();
    }

    public SkullBuilder getInstance(){
        return new SkullBuilder();
    }

    /**
     * Sets the player whose skin the head shows.
     */
    public SkullBuilder setOwner(Player owner) {
        this.meta.setOwningPlayer(owner);
        return this;
    }

    public SkullBuilder setDisplayName(String displayName) {
        this.meta.setDisplayName(displayName);
        return this;
    }

    public SkullBuilder setLore(List<String> lore) {
        this.meta.setLore(lore);
        return this;
    }

    /**
     * Returns the same ItemStack object on each call, so later setters plus another create change
     * it.
     */
    public ItemStack create() {
        this.item.setItemMeta(meta);
        return this.item;
    }

}
