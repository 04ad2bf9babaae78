package me.welrerel.spectatormode.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * InventoryHolder. Makes easier to obtain the values of the {@link GUI} when the {@link GUIHolder} is returned after
 * calling Spigot's API {@link org.bukkit.inventory.Inventory#getHolder()}.
 */
public class GUIHolder implements InventoryHolder {
    private GUIType type;
    private GUI gui;

    public GUIHolder(GUIType type, GUI gui) {
        this.type = type;
        this.gui = gui;
    }

    public GUIType getType() {
        return type;
    }

    public GUI getGUI() {
        return gui;
    }

    @Override
    public Inventory getInventory() {
        // The holder keeps no reference to its inventory; it only carries the menu type and its
        // GUI.
        return null;
    }
}
