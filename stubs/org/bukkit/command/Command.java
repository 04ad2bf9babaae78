// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.command;

/**
 * This is empty, unlike Spigot's Command, which holds a name, usage and permission.
 */
public class Command {
}
