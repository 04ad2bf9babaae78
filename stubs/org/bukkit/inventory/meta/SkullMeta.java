// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.inventory.meta;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {

    private OfflinePlayer owningPlayer;

    /**
     * As on a server, the owner comes back as a Player only while they are online.
     */
    public OfflinePlayer getOwningPlayer() {
        if (owningPlayer.getPlayer() != null) {
            return owningPlayer.getPlayer();
        }
        return new OfflinePlayer() {
            public String getName() {
                return owningPlayer.getName();
            }

            public UUID getUniqueId() {
                return owningPlayer.getUniqueId();
            }
        };
    }

    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owningPlayer = owner;
        return true;
    }
}
