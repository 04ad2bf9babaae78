/*
 * Keeps a YAML-backed list of player UUID strings and an enabled flag, and enforces them on game
 * modes. While enabled, listed players are released from spectator and unlisted ones are put into
 * it. load and reloadConfig copy the file into the fields through update, and every change to the
 * list or the flag is written back through save. handleGamemode frees a player from spectator
 * safely.
 */
package me.welrerel.spectatormode.utils.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Whitelist {

    private boolean isEnabled;
    /**
     * UUIDs stored as strings, in file order; add keeps duplicates out.
     */
    private ArrayList<String> UUIDs;

    private FileConfiguration configuration;
    private File file;

    private SpectatorMode plugin;

    /**
     * Loading in the constructor means the fields are filled before any other call.
     */
    public Whitelist(SpectatorMode plugin) {
        this.plugin = plugin;
        load();
    }

    public void load() {
        file = new File(plugin.getDataFolder(), "whitelist.yml");

        if (!file.exists()) {
            // With replace set to false, the bundled default is copied only because the file is
            // missing.
            plugin.saveResource("whitelist.yml", false);
        }

        configuration = new YamlConfiguration();
        try {
            configuration.load(file);
            update();
        } catch (IOException | InvalidConfigurationException exception) {
            exception.printStackTrace();
        }
    }

    public void update(){
        isEnabled = getConfig().getBoolean("enabled");
        // Copied into a separate mutable list so add and remove don't touch the config until save.
        UUIDs = new ArrayList<>(getConfig().getStringList("whitelist"));
    }

    public FileConfiguration getConfig() {
        return configuration;
    }

    public void reloadConfig() {
        try {
            configuration = new YamlConfiguration();
            configuration.load(this.file);
            update();
            // Passing the loaded flag through setEnabled also saves it back and reapplies the
            // game-mode sweep to online players.
            setEnabled(getConfig().getBoolean("enabled"));
        } catch (IOException | InvalidConfigurationException exception) {
            exception.printStackTrace();
        }
    }

    public void save() {
        // The in-memory state overwrites whatever the file held, including edits made since the
        // last load.
        getConfig().set("enabled", isEnabled());
        getConfig().set("whitelist", UUIDs);
        try {
            configuration.save(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isWhitelisted(Player player) {
        return this.UUIDs.contains(player.getUniqueId().toString());
    }

    public void add(Player player) {
        // Adding an existing UUID does nothing. While enabled, a newly listed spectator is
        // released through handleGamemode.
        if (!this.UUIDs.contains(player.getUniqueId().toString())) {
            this.UUIDs.add(player.getUniqueId().toString());
            save();
            if (isEnabled()) {
                if(player.getGameMode() == GameMode.SPECTATOR) handleGamemode(player);
            }
        }
    }

    public void remove(Player player) {
        // While enabled, a removed player is forced into spectator.
        if (this.UUIDs.contains(player.getUniqueId().toString())) {
            this.UUIDs.remove(player.getUniqueId().toString());
            save();
            if (isEnabled()) {
                if(player.getGameMode() != GameMode.SPECTATOR) player.setGameMode(GameMode.SPECTATOR);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        // Saves before sweeping online players.
        save();

        if (isEnabled()) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (online.getGameMode() != GameMode.SPECTATOR) {
                    if(!isWhitelisted(online)) online.setGameMode(GameMode.SPECTATOR);
                }
            }
        } else {
            // Disabling releases every spectator, listed or not.
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (online.getGameMode() == GameMode.SPECTATOR) {
                    handleGamemode(online);
                }
            }
        }
    }

    public ArrayList<Player> getWhitelisted() {
        ArrayList<Player> players = new ArrayList<>();
        // Only online players are returned, because offline ones map to null and are filtered out.
        // A malformed entry makes UUID.fromString throw IllegalArgumentException.
        this.UUIDs.forEach(uuid -> players.add(Bukkit.getPlayer(UUID.fromString(uuid))));
        players.removeIf(player -> player == null);
        return players;
    }

    public int getSize() {
        return UUIDs.size();
    }

    public void handleGamemode(Player player) {
        Location location = player.getLocation().clone();
        Location eyeLocation = player.getEyeLocation().clone();

        // If the player is inside a block, move them out so they don't get stuck once they leave spectator mode.
        if (!location.getBlock().isEmpty() || !location.getBlock().isPassable()
                || !eyeLocation.getBlock().isEmpty() || !eyeLocation.getBlock().isPassable()) {
            // Teleport to the highest block at a location.
            location.setY(player.getWorld().getHighestBlockYAt(location) + 1);
            // For example, if the highest block at x,z is at y 70, the player lands at y 71 with
            // the same x, z and facing.
            player.teleport(location);
        }
        // Returns the player to the server's default mode rather than a fixed one.
        player.setGameMode(Bukkit.getDefaultGameMode());

        // If the player is falling, avoid fall damage by resetting the fall distance to a large negative value.
        if (!player.isOnGround()) {
            // The int widens to a float of about minus 2.1 billion.
            player.setFallDistance(Integer.MIN_VALUE);
        }
    }
}
