// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.configuration.file;

/**
 * The YAML files that the plug-in reads and writes; FileConfiguration does the work.
 */
public class YamlConfiguration extends FileConfiguration {
}
