package me.welrerel.spectatormode.utils.files;

import java.io.File;
import java.io.IOException;

import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Menus {

    private FileConfiguration configuration;
    private File file;

    private SpectatorMode plugin;

    public Menus(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    public void load() {
        file = new File(plugin.getDataFolder(), "menus.yml");

        if (!file.exists()) {
            plugin.saveResource("menus.yml", false);
        }

        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return configuration;
    }

    public void reloadConfig() {
        try {
            configuration = new YamlConfiguration();
            configuration.load(this.file);
        } catch (IOException | InvalidConfigurationException exception) {
            exception.printStackTrace();
        }
    }
}
