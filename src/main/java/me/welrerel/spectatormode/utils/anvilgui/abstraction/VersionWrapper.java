/*
 * Interface that passes every container as a plain Object, so callers can handle an anvil
 * container without naming a server-internal type.
 */
package me.welrerel.spectatormode.utils.anvilgui.abstraction;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface VersionWrapper {

    int getNextContainerId(Player player, Object container);

    void handleInventoryCloseEvent(Player player);

    void sendPacketOpenWindow(Player player, int containerId, String inventoryTitle);

    void sendPacketCloseWindow(Player player, int containerId);

    void setActiveContainerDefault(Player player);

    void setActiveContainer(Player player, Object container);

    void setActiveContainerId(Object container, int containerId);

    void addActiveContainerSlotListener(Object container, Player player);

    Inventory toBukkitInventory(Object container);

    /**
     * Returns an untyped container object, which the other methods here take back as their
     * container argument.
     */
    Object newContainerAnvil(Player player, String inventoryTitle);

}
