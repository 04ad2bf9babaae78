// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit;

/**
 * A flat world: every block below y = 64 is solid, every block from there up is air.
 */
public class World {

    public static final int GROUND = 64;

    /**
     * This always gives 63 whatever the location, unlike Spigot.
     */
    public int getHighestBlockYAt(Location location) {
        return GROUND - 1;
    }
}
