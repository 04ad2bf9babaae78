/*
 * Gives menus.yml the YamlFile loading, copying and reloading.
 */
package me.welrerel.spectatormode.utils.files;

import me.welrerel.spectatormode.SpectatorMode;

public class Menus extends YamlFile {

    public Menus(SpectatorMode plugin) {
        super(plugin, "menus.yml");
    }
}
