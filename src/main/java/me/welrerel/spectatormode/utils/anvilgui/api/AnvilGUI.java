/*
 * Opens an anvil inventory for one player through a wrapper matched to the server version, and
 * hands the name typed there to a callback. Builder.open sets the starting text as the item's
 * display name and builds the GUI. The constructor resets the player's container, registers a
 * click listener and opens the anvil with that item in the left slot. Clicks by that player in
 * that anvil are cancelled. A click on a filled output slot passes the output's display name to
 * the callback, and a closing Response makes closeInventory unregister the listener and close the
 * window.
 */
package me.welrerel.spectatormode.utils.anvilgui.api;

import java.util.function.BiFunction;

import me.welrerel.spectatormode.utils.anvilgui.abstraction.VersionWrapper;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An anvil inventory whose typed text is handed to a function once the player clicks the output slot.
 */
public class AnvilGUI {

    /**
     * Anvil slots: 0 is the left input and 2 is the output.
     */
    private static final int SLOT_INPUT_LEFT = 0;
    private static final int SLOT_OUTPUT = 2;

    /**
     * This is made for each instance before the constructor body runs, so an unsupported server
     * throws IllegalStateException from Builder.open before any listener is registered.
     */
    private final VersionWrapper wrapper = matchWrapper();
    private final Player player;
    private final BiFunction<Player, String, Response> completeFunction;
    private final ListenUp listener = new ListenUp();

    private Inventory inventory;
    /**
     * This is the id that the wrapper gives this window, sent again by the close packet so that
     * the same window is closed.
     */
    private int containerId;

    private AnvilGUI(JavaPlugin plugin, Player player, String title, ItemStack insert, BiFunction<Player, String, Response> completeFunction) {
        this.player = player;
        this.completeFunction = completeFunction;

        // The wrapper's close handling runs and the player goes back to the default container
        // before the anvil is made, the same pair of calls that closeInventory makes.
        wrapper.handleInventoryCloseEvent(player);
        wrapper.setActiveContainerDefault(player);
        // closeInventory is the only method here that unregisters this listener, so a GUI that is
        // never closed through it keeps listening.
        Bukkit.getPluginManager().registerEvents(listener, plugin);

        Object container = wrapper.newContainerAnvil(player, title);
        inventory = wrapper.toBukkitInventory(container);
        inventory.setItem(SLOT_INPUT_LEFT, insert);
        // The id must be known before the open-window packet, which carries it, and it is then
        // given to the container through setActiveContainerId.
        containerId = wrapper.getNextContainerId(player, container);
        wrapper.sendPacketOpenWindow(player, containerId, title);
        wrapper.setActiveContainer(player, container);
        wrapper.setActiveContainerId(container, containerId);
        wrapper.addActiveContainerSlotListener(container, player);
    }

    /**
     * Chooses the wrapper of the running server's version, read from the package of the server's class.
     */
    private static VersionWrapper matchWrapper() {
        String version = Bukkit.getServer().getClass().getPackage().getName();
        // Only the last package segment is kept, so org.bukkit.craftbukkit.v1_20_R1 gives
        // v1_20_R1.
        version = version.substring(version.lastIndexOf('.') + 1);
        // The leading v is dropped and abstraction becomes version, so v1_20_R1 leads to
        // me.welrerel.spectatormode.utils.anvilgui.version.Wrapper1_20_R1.
        String name = VersionWrapper.class.getPackage().getName().replace("abstraction", "version") + ".Wrapper" + version.substring(1);
        try {
            // The wrapper needs a no-argument constructor. A missing class or constructor ends as
            // an IllegalStateException that names the version.
            return (VersionWrapper) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("AnvilGUI does not support server version " + version, exception);
        }
    }

    /**
     * Closes the anvil, unless the player has already left it, and stops listening to it.
     */
    public void closeInventory() {
        // Unregistering comes first, so the listener is removed even when the player has already
        // moved to another inventory.
        HandlerList.unregisterAll(listener);
        // This is an identity check: the window is closed only while this anvil is still the
        // player's top inventory, so any other open window is left alone.
        if (player.getOpenInventory().getTopInventory() == inventory) {
            wrapper.handleInventoryCloseEvent(player);
            wrapper.setActiveContainerDefault(player);
            wrapper.sendPacketCloseWindow(player, containerId);
        }
    }

    private class ListenUp implements Listener {

        @EventHandler
        public void onInventoryClick(InventoryClickEvent event) {
            // The listener hears every inventory click on the server, so clicks in other
            // inventories or by other players are passed by untouched.
            if (event.getInventory() != inventory || event.getWhoClicked() != player) {
                return;
            }
            // Every click inside the anvil is cancelled, so no item can be taken out or moved, and
            // that includes the renamed output.
            event.setCancelled(true);

            ItemStack output = inventory.getItem(SLOT_OUTPUT);
            // Only a click on raw slot 2 with an item in it counts. An empty output slot, for
            // example when there is no left item, leaves the click at just the cancel.
            if (event.getRawSlot() == SLOT_OUTPUT && output != null) {
                Response response = completeFunction.apply(player, output.getItemMeta().getDisplayName());
                if (response.close) {
                    closeInventory();
                }
            }
        }
    }

    public static class Builder {

        private BiFunction<Player, String, Response> completeFunction;
        private ItemStack item;
        private String text;
        private String title;
        private JavaPlugin plugin;

        public Builder onComplete(BiFunction<Player, String, Response> completeFunction) {
            this.completeFunction = completeFunction;
            return this;
        }

        public Builder item(ItemStack item) {
            this.item = item;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder plugin(JavaPlugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public AnvilGUI open(Player player) {
            // item must be set before open. Its meta takes text as the display name, which is how
            // the anvil starts out showing that text.
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(text);
            item.setItemMeta(meta);
            return new AnvilGUI(plugin, player, title, item, completeFunction);
        }
    }

    /**
     * Only close() creates a Response here, and it always sets close to true.
     */
    public static class Response {

        private final boolean close;

        private Response(boolean close) {
            this.close = close;
        }

        public static Response close() {
            return new Response(true);
        }
    }
}
