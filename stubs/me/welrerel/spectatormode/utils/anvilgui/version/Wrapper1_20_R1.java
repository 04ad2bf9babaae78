// Stand-in for AnvilGUI's wrapper of the server's internals (1.20 R1), doing each call on the stand-in server:
// its anvil is a stand-in inventory, and it has no client to send packets to.
package me.welrerel.spectatormode.utils.anvilgui.version;

import me.welrerel.spectatormode.utils.anvilgui.abstraction.VersionWrapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;

public class Wrapper1_20_R1 implements VersionWrapper {

    private static int nextContainerId = 1;

    @Override
    public int getNextContainerId(Player player, Object container) {
        return nextContainerId++;
    }

    @Override
    public void handleInventoryCloseEvent(Player player) {
        // The stand-in server has no listener of inventory close events.
    }

    @Override
    public void sendPacketOpenWindow(Player player, int containerId, String inventoryTitle) {
        // No client: the window opens with setActiveContainer.
    }

    @Override
    public void sendPacketCloseWindow(Player player, int containerId) {
        // No client: the window closes with setActiveContainerDefault.
    }

    @Override
    public void setActiveContainerDefault(Player player) {
        player.closeInventory();
    }

    @Override
    public void setActiveContainer(Player player, Object container) {
        player.openInventory((Inventory) container);
    }

    @Override
    public void setActiveContainerId(Object container, int containerId) {
        // The stand-in inventory needs no id.
    }

    @Override
    public void addActiveContainerSlotListener(Object container, Player player) {
        // The stand-in server hands clicks on the inventory to the listeners itself.
    }

    @Override
    public Inventory toBukkitInventory(Object container) {
        return (Inventory) container;
    }

    @Override
    public Object newContainerAnvil(Player player, String inventoryTitle) {
        return new AnvilInventory(inventoryTitle);
    }
}
