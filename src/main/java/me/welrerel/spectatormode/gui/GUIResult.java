package me.welrerel.spectatormode.gui;

/**
 * Represents the result of this matter. Used to know the reason of an operation which can fail or end successfully.
 */
public enum GUIResult {

    /**
     * No error has been encountered while processing this operation.
     */
    DONE,
    /**
     * Specifies that the current content of the list is empty (no players to choose from).
     */
    EMPTY,
    /**
     * Specifies that the search of a player in a list using a filter has failed.
     */
    NOT_FOUND
}
