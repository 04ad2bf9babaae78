// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

    private final Player player;
    private final Inventory top;
    private String title;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
        this.title = top.title;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only stored; Bukkit retitles the window.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
