// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit;

/**
 * The materials that the plug-in and its default menus.yml name.
 */
public enum Material {
    /**
     * Only these materials exist here, whereas Spigot's enum lists every item and block.
     */
    STONE, PLAYER_HEAD, PAPER, LIME_CONCRETE, RED_CONCRETE, EMERALD, REDSTONE, CLOCK, ARROW, SPECTRAL_ARROW, NAME_TAG, BARRIER
}
