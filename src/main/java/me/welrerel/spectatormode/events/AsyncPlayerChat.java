/*
 * Blocks public chat from a player who is not on the whitelist while the whitelist is enabled,
 * cancelling the chat event and sending that player the configured prevent-talk text. With the
 * whitelist disabled, every message goes through.
 */
package me.welrerel.spectatormode.events;

import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChat implements Listener {

    private SpectatorMode plugin;

    public AsyncPlayerChat(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    /**
     * Bukkit may fire this event off the main server thread, so the whitelist and messages lookups
     * can run asynchronously.
     */
    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        // If the player is not whitelisted, they won't be able to send messages publicly.
        if (plugin.getWhitelist().isEnabled() && !plugin.getWhitelist().isWhitelisted(player)) {
            player.sendMessage(translate(plugin.getMessages().getConfig().getString("prevent-talk")));

            event.setCancelled(true);
        }
    }

    private String translate(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
