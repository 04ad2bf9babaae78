// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A player on the stand-in server: what they receive, game-mode changes and teleports are printed.
 */
public class Player implements OfflinePlayer, CommandSender {

    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private InventoryView view;

    public Player(String name, UUID uuid, Location location, PrintStream out) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
        this.out = out;
        closeInventory();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ops pass every check here. In Spigot, an op lacks a permission whose default is false
        // unless it is granted.
        return op || permissions.contains(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        out.println("* " + name + " is now in " + gameMode);
    }

    public Location getLocation() {
        return location.clone();
    }

    public Location getEyeLocation() {
        Location eye = location.clone();
        eye.setY(eye.getY() + 1.62);
        return eye;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        out.println("* " + name + " is now at " + location);
        return true;
    }

    public boolean isOnGround() {
        return location.getY() == World.GROUND;
    }

    public void setFallDistance(float fallDistance) {
        // The stand-in server has no fall damage.
    }

    /**
     * This stub does nothing here, while Spigot plays the sound to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /**
     * This stub only swaps the view, while Spigot also closes the current inventory and fires an
     * open event.
     */
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory);
        return view;
    }

    /**
     * Back to the player's own crafting view, as when no inventory is open.
     */
    public void closeInventory() {
        view = new InventoryView(this, new Inventory(null, 5, "Crafting"));
    }

    public InventoryView getOpenInventory() {
        return view;
    }
}
