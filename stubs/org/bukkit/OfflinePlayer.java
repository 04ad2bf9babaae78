// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    /**
     * The online player with this id, or null.
     */
    default Player getPlayer() {
        return Bukkit.getPlayer(getUniqueId());
    }
}
