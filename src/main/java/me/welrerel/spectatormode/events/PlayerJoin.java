/*
 * When the whitelist is enabled, a joining player who is not listed gets the on-join message and
 * is put into spectator mode. Other online players holding spectatormode.notify are told that
 * player's name, and the public join message is suppressed. Listed players are left alone. When
 * the whitelist is disabled, anyone who joins still in spectator mode is passed to the whitelist's
 * handleGamemode.
 */
package me.welrerel.spectatormode.events;

import me.welrerel.spectatormode.SpectatorMode;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    private SpectatorMode plugin;

    public PlayerJoin(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (plugin.getWhitelist().isEnabled()) {
            if (!plugin.getWhitelist().isWhitelisted(player)) {
                player.sendMessage(translate(plugin.getMessages().getConfig().getString("on-join")));

                // The game mode is only set when it differs, so a player already spectating is not
                // switched again.
                if (player.getGameMode() != GameMode.SPECTATOR) {
                    player.setGameMode(GameMode.SPECTATOR);
                }

                for (Player online : Bukkit.getOnlinePlayers()) {
                    // The joining player is skipped, so the notify text only reaches other
                    // players, and only those with spectatormode.notify.
                    if (!online.equals(player)) {
                        if (online.hasPermission("spectatormode.notify")) {
                            online.sendMessage(translate(plugin.getMessages().getConfig().getString("notify")).replaceAll("%name%", player.getName()));
                        }
                    }
                }

                // Hide the join message of players who are not whitelisted.
                event.setJoinMessage(null);
            }
        } else {
            // Let the whitelist handle players who are still spectators.
            if (player.getGameMode() == GameMode.SPECTATOR) {
                plugin.getWhitelist().handleGamemode(player);
            }
        }
    }

    private String translate(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
