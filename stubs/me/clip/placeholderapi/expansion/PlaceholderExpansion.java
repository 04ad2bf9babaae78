// Stand-in for PlaceholderAPI, for building and running the plug-in without it.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract String onPlaceholderRequest(Player player, String params);

    /**
     * This stub registers whenever PlaceholderAPI is loaded; unlike PlaceholderAPI, it never calls
     * canRegister.
     */
    public boolean register() {
        PlaceholderAPIPlugin plugin = (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (plugin == null) {
            return false;
        }
        plugin.register(this);
        return true;
    }
}
