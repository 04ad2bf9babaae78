package me.welrerel.spectatormode.gui;

/**
 * Contains all available GUI menus to open.
 */
public enum GUIType {

    /**
     * MAIN has no player list; open() builds the fixed main menu for it.
     */
    MAIN,
    ADD,
    REMOVE
}
