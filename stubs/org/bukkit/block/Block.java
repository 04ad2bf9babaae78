// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.block;

public class Block {

    private final boolean solid;

    public Block(boolean solid) {
        this.solid = solid;
    }

    /**
     * Here empty equals passable, whereas in Spigot a plant is passable but not empty.
     */
    public boolean isEmpty() {
        return !solid;
    }

    public boolean isPassable() {
        return !solid;
    }
}
