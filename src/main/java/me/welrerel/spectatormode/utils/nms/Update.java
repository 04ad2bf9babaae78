package me.welrerel.spectatormode.utils.nms;

import org.bukkit.entity.Player;

/**
 * Sets the title of the inventory that a player has open.
 */
public class Update {

    public void update(Player player, String title) {
        player.getOpenInventory().setTitle(title);
    }
}
