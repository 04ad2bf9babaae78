// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK, BLOCK_NOTE_BLOCK_PLING
}
