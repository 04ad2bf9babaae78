/*
 * Bukkit plugin entry point: on enable it hooks PlaceholderAPI when that plugin is installed,
 * registers the four event listeners and the spectator command executor, writes the default
 * config, and then builds and loads the messages, whitelist and menus file holders. Listeners and
 * the command are created before load() assigns those holders, so they reach them only through the
 * getters when events fire, not while being constructed. On disable the whitelist is saved.
 */
package me.welrerel.spectatormode;

import me.welrerel.spectatormode.commands.Main;
import me.welrerel.spectatormode.events.AsyncPlayerChat;
import me.welrerel.spectatormode.events.InventoryClick;
import me.welrerel.spectatormode.events.PlayerCommandPreprocess;
import me.welrerel.spectatormode.events.PlayerJoin;
import me.welrerel.spectatormode.hook.PlaceholderAPI;
import me.welrerel.spectatormode.utils.files.Menus;
import me.welrerel.spectatormode.utils.files.Messages;
import me.welrerel.spectatormode.utils.files.Whitelist;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SpectatorMode extends JavaPlugin {

    private Messages messages;
    private Whitelist whitelist;
    private Menus menus;

    @Override
    public void onEnable() {
        // The lookup is by plugin name, so the hook class is only constructed when PlaceholderAPI
        // is actually installed.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            getServer().getConsoleSender().sendMessage("[SpectatorMode] PlaceholderAPI found.");

            new PlaceholderAPI(this).register();
        } else {
            getServer().getConsoleSender().sendMessage("[SpectatorMode] PlaceholderAPI not found.");
        }

        getServer().getConsoleSender().sendMessage("[SpectatorMode] The plugin is now enabled and running.");

        getServer().getPluginManager().registerEvents(new AsyncPlayerChat(this), this);
        getServer().getPluginManager().registerEvents(new InventoryClick(this), this);
        getServer().getPluginManager().registerEvents(new PlayerCommandPreprocess(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);

        // The "spectator" command must be declared in the plugin description, because getCommand
        // returns null for undeclared commands.
        getCommand("spectator").setExecutor(new Main(this));

        // Create the config if it doesn't exist
        saveDefaultConfig();

        // Load each file in my system
        load();
    }

    /**
     * Saving here relies on load() having assigned the whitelist during onEnable.
     */
    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage("[SpectatorMode] The plugin is now disabled and resting.");

        // Save the whitelist
        whitelist.save();
    }

    /**
     * Each holder is constructed and then loaded in turn; until this runs, the three getters below
     * return null.
     */
    private void load() {
        messages = new Messages(this);
        messages.load();

        whitelist = new Whitelist(this);
        whitelist.load();

        menus = new Menus(this);
        menus.load();
    }

    public Messages getMessages() {
        return messages;
    }

    public Whitelist getWhitelist() {
        return whitelist;
    }

    public Menus getMenus() {
        return menus;
    }
}
