/*
 * Gives messages.yml the YamlFile loading, copying and reloading.
 */
package me.welrerel.spectatormode.utils.files;

import me.welrerel.spectatormode.SpectatorMode;

public class Messages extends YamlFile {

    public Messages(SpectatorMode plugin) {
        super(plugin, "messages.yml");
    }
}
