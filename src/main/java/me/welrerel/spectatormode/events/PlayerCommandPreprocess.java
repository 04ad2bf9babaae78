/*
 * Blocks commands from players outside the plug-in's whitelist while the whitelist is enabled. It
 * cancels the command preprocess event and sends the player the colored prevent-command text from
 * the messages file.
 */
package me.welrerel.spectatormode.events;

import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener {

    private SpectatorMode plugin;

    public PlayerCommandPreprocess(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();

        // If the player is not whitelisted, they won't be able to use commands.
        if (plugin.getWhitelist().isEnabled() && !plugin.getWhitelist().isWhitelisted(player)) {
            player.sendMessage(translate(plugin.getMessages().getConfig().getString("prevent-command")));

            event.setCancelled(true);
        }
    }

    private String translate(String string) {
        // Each & that comes before a color or format code becomes the section-sign form the client
        // renders, so &c shows red.
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
