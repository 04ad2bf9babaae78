// Stand-in for the Spigot server API (org.bukkit), for building and running the plug-in without a server.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
