// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final World world;
    private final double x;
    private double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * Unlike Spigot's actual block, this stub block only records whether the floored y lies below
     * World.GROUND.
     */
    public Block getBlock() {
        return new Block(Math.floor(y) < World.GROUND);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
