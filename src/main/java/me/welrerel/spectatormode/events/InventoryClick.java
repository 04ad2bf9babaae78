/*
 * Handles clicks in the plugin's menus, which are recognized by a GUIHolder inventory holder, and
 * maps each clicked item to an action by comparing its material with materials read from the menus
 * file. In the main menu, items toggle the whitelist, open the add or remove player lists, or
 * reload every file. In the add and remove lists, items page, reset the list, open an anvil text
 * filter, or act on a clicked player head. Every click inside a GUIHolder inventory ends with the
 * event cancelled, and the click sound comes from the main config's "sound" key.
 */
package me.welrerel.spectatormode.events;

import me.welrerel.spectatormode.SpectatorMode;
import me.welrerel.spectatormode.gui.GUI;
import me.welrerel.spectatormode.gui.GUIHolder;
import me.welrerel.spectatormode.gui.GUIResult;
import me.welrerel.spectatormode.gui.GUIType;
import me.welrerel.spectatormode.utils.anvilgui.api.AnvilGUI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryClick implements Listener {

    private SpectatorMode plugin;

    public InventoryClick(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks on no slot or an empty slot have no current item; both guards return before any
        // material comparison or meta access.
        ItemStack currentItem = event.getCurrentItem();

        if (currentItem == null) {
            return;
        }

        // Items without meta are ignored, since the display-name checks and the skull cast below
        // read the meta.
        if (currentItem.getItemMeta() == null) {
            return;
        }

        // getInventory returns the top inventory of the view, so a click in the player's own
        // inventory under an open menu is still handled as a menu click.
        Inventory inventory = event.getInventory();

        if (event.getWhoClicked() instanceof Player) {
            Player player = (Player) event.getWhoClicked();

            // Only inventories built with a GUIHolder are handled; any other inventory click is
            // left untouched and not cancelled.
            if (inventory.getHolder() instanceof GUIHolder) {
                GUIHolder holder = (GUIHolder) inventory.getHolder();

                switch (holder.getType()) {
                    case MAIN: {
                        // Each configured material name is upper-cased and passed to
                        // Material.valueOf, so it must spell an enum constant or valueOf throws
                        // IllegalArgumentException. Matching is by material alone, and the chain
                        // stops at the first entry that matches. The "enabled" item stands for a
                        // whitelist that is on, so clicking it turns the whitelist off.
                        if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.whitelist.contents.enabled.material").toUpperCase())) {
                            if (player.hasPermission("spectatormode.toggle")) {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("whitelist-disabled")));

                                plugin.getWhitelist().setEnabled(false);
                            } else {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));

                                // A denied click cancels and returns early, so the menu stays open
                                // instead of reaching closeInventory below.
                                event.setCancelled(true);
                                return;
                            }
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.whitelist.contents.disabled.material").toUpperCase())) {
                            if (player.hasPermission("spectatormode.toggle")) {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("whitelist-enabled")));

                                plugin.getWhitelist().setEnabled(true);
                            } else {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));

                                event.setCancelled(true);
                                return;
                            }
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.whitelist.contents.add.material").toUpperCase())) {
                            if (player.hasPermission("spectatormode.add")) {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                // The player list opens over the main menu only when the result is
                                // DONE; the other two results leave the main menu in place.
                                GUIResult result = new GUI(plugin).open(player, null, GUIType.ADD);

                                // On EMPTY or NOT_FOUND the player is told why, and control drops
                                // through to closeInventory below.
                                if (result == GUIResult.EMPTY) {
                                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("empty-to-add")));
                                } else if (result == GUIResult.NOT_FOUND) {
                                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("no-match")));
                                } else {
                                    // The new menu is open, keep it
                                    break;
                                }
                            } else {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));

                                event.setCancelled(true);
                                return;
                            }
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.whitelist.contents.remove.material").toUpperCase())) {
                            if (player.hasPermission("spectatormode.remove")) {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                GUIResult result = new GUI(plugin).open(player, null, GUIType.REMOVE);

                                if (result == GUIResult.EMPTY) {
                                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("empty-to-remove")));
                                } else if (result == GUIResult.NOT_FOUND) {
                                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("no-match")));
                                } else {
                                    // The new menu is open, keep it
                                    break;
                                }
                            } else {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));

                                event.setCancelled(true);
                                return;
                            }
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.whitelist.contents.reload.material").toUpperCase())) {
                            if (player.hasPermission("spectatormode.reload")) {
                                // Same reload order as the command: the three plugin files first,
                                // then the main config.
                                plugin.getMessages().reloadConfig();
                                plugin.getWhitelist().reloadConfig();
                                plugin.getMenus().reloadConfig();
                                plugin.reloadConfig();

                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("reload")));
                            } else {
                                player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                player.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));

                                event.setCancelled(true);
                                return;
                            }
                        }

                        // Reached after a toggle, a reload, a failed list open, or a click on any
                        // other item in the main menu.
                        player.closeInventory();
                        break;
                    }

                    case ADD:
                    case REMOVE: {
                        // Paging buttons must match both the material and the translated display
                        // name, so two buttons configured with the same material are told apart by
                        // their names.
                        if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.shared.previous.material").toUpperCase())
                                && currentItem.getItemMeta().getDisplayName().equalsIgnoreCase(translate(plugin.getMenus().getConfig().getString("menu.shared.previous.display-name")))) {
                            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                            // Whether the click was a shift-click is passed to the GUI's paging
                            // method.
                            holder.getGUI().previousPage(event.getClick().isShiftClick());
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.shared.next.material").toUpperCase())
                                && currentItem.getItemMeta().getDisplayName().equalsIgnoreCase(translate(plugin.getMenus().getConfig().getString("menu.shared.next.display-name")))) {
                            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                            holder.getGUI().nextPage(event.getClick().isShiftClick());
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.filter.contents.back.material").toUpperCase())) {
                            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                            // The back button reopens the same list type with a null filter, which
                            // drops any filter typed earlier.
                            new GUI(plugin).open(player, null, holder.getType());
                        } else if (currentItem.getType() == Material.valueOf(plugin.getMenus().getConfig().getString("menu.shared.filter.material").toUpperCase())) {
                            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                            // The anvil prompt opens with the configured item, bar text and title.
                            // On completion, the typed text becomes the filter for a fresh GUI of
                            // the same list type; any result other than DONE sends no-match, and
                            // the anvil is closed in both cases. The browser material is not
                            // upper-cased, unlike the others, so the config must already hold the
                            // exact constant name.
                            new AnvilGUI.Builder()
                                    .onComplete((opener, text) -> {
                                        // This confirmation uses a fixed note-block sound rather
                                        // than the configured one.
                                        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.0f);
                                        if (new GUI(plugin).open(player, text, holder.getType()) != GUIResult.DONE) {
                                            player.sendMessage(translate(plugin.getMessages().getConfig().getString("no-match")));
                                        }

                                        return AnvilGUI.Response.close();
                                    })
                                    .item(new ItemStack(Material.valueOf(plugin.getMenus().getConfig().getString("menu.browser.material"))))
                                    .text(translate(plugin.getMenus().getConfig().getString("menu.browser.bar")))
                                    .title(translate(plugin.getMenus().getConfig().getString("menu.browser.title")))
                                    .plugin(plugin)
                                    .open(player);
                        } else if (currentItem.getType() == Material.PLAYER_HEAD) {
                            // List heads identify their player through the skull's owning player;
                            // getPlayer yields null when that player is offline, and the click
                            // then only gets cancelled.
                            SkullMeta meta = (SkullMeta) currentItem.getItemMeta();
                            Player target = meta.getOwningPlayer().getPlayer();

                            if (target != null) {
                                // Only ADD and REMOVE reach this case, so the else branch always
                                // removes.
                                if (holder.getType() == GUIType.ADD) {
                                    // Add a player to the whitelist
                                    player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("whitelisted")).replaceAll("%name%", target.getName()));

                                    plugin.getWhitelist().add(target);
                                } else {
                                    // Remove a player from the whitelist
                                    player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("sound").toUpperCase()), 1.0f, 1.0f);
                                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("removed")).replaceAll("%name%", target.getName()));

                                    plugin.getWhitelist().remove(target);
                                }

                                // If players changed their own whitelist status, the menu closes;
                                // otherwise the main menu is reopened.
                                if (target.equals(player)) {
                                    player.closeInventory();
                                } else {
                                    new GUI(plugin).open(player, null, GUIType.MAIN);
                                }
                            }
                        }
                        break;
                    }
                }

                // Cancelling stops the clicked menu item from being moved into or out of the
                // inventory.
                event.setCancelled(true);
            }
        }
    }

    private String translate(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
