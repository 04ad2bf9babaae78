/*
 * Holds one YAML file from the plug-in's data folder. load copies the bundled file there if it is
 * absent and then reads it, and reloadConfig reads it again into a new configuration. The file is
 * set only by load, so load must come first, and getConfig gives null until it has run.
 */
package me.welrerel.spectatormode.utils.files;

import java.io.File;
import java.io.IOException;

import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the data folder, copied from the jar when it is missing (messages.yml, menus.yml).
 */
public abstract class YamlFile {

    private FileConfiguration configuration;
    private File file;

    private SpectatorMode plugin;
    private String name;

    protected YamlFile(SpectatorMode plugin, String name) {
        this.plugin = plugin;
        this.name = name;
    }

    public void load() {
        file = new File(plugin.getDataFolder(), name);

        if (!file.exists()) {
            plugin.saveResource(name, false);
        }

        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return configuration;
    }

    public void reloadConfig() {
        try {
            // A new configuration is made on each call, so keys removed from the file disappear.
            // If reading fails, the error is printed and the new configuration is kept, not the
            // previous one.
            configuration = new YamlConfiguration();
            configuration.load(this.file);
        } catch (IOException | InvalidConfigurationException exception) {
            exception.printStackTrace();
        }
    }
}
