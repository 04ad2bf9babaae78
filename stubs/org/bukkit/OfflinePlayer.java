// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
