/*
 * Answers PlaceholderAPI requests under the spectatormode identifier with the state of the
 * plug-in's whitelist, as the text true or false.
 */
package me.welrerel.spectatormode.hook;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.entity.Player;

/**
 * PlaceholderAPI expansion: %spectatormode_enabled% and %spectatormode_whitelisted%.
 */
public class PlaceholderAPI extends PlaceholderExpansion {

    private SpectatorMode plugin;

    public PlaceholderAPI(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "spectatormode";
    }

    @Override
    public String getAuthor() {
        return "welrerel";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        if (params.equalsIgnoreCase("enabled")) {
            return String.valueOf(plugin.getWhitelist().isEnabled());
        }
        if (params.equalsIgnoreCase("whitelisted") && player != null) {
            return String.valueOf(plugin.getWhitelist().isWhitelisted(player));
        }
        return null;
    }
}
