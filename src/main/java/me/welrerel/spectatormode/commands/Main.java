/*
 * Executes /spectator by branching on the number of arguments. With none, a player opens the main
 * GUI; with one, the word selects help, toggle, reload, status, or a prompt for a name after add
 * or remove; with two, an online player is added to or removed from the whitelist. Each action
 * checks its own permission node and otherwise sends the configured not-permission text. Replies
 * come from the messages file and pass through translate for & color codes.
 */
package me.welrerel.spectatormode.commands;

import me.welrerel.spectatormode.SpectatorMode;
import me.welrerel.spectatormode.gui.GUI;
import me.welrerel.spectatormode.gui.GUIType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Main implements CommandExecutor {

    /**
     * Holders are fetched through the plugin on every call, so a reload takes effect without
     * re-creating this executor.
     */
    private SpectatorMode plugin;

    public Main(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, so Bukkit never falls back to printing the usage text from the plugin
     * description.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The four length checks are separate ifs, but their conditions exclude each other, so
        // exactly one branch runs for any argument count.
        if (args.length == 0) {
            // If sender excecuted '/spectator'
            if (sender instanceof Player) {
                Player player = (Player) sender;

                if (player.hasPermission("spectatormode.open")) {
                    // A null filter with GUIType.MAIN opens the top-level manager menu; the
                    // returned GUIResult is not used here.
                    new GUI(plugin).open(player, null, GUIType.MAIN);
                } else {
                    player.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else {
                sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-from-console")));
            }
        }
        if (args.length == 1) {
            // The help lines are fixed text rather than keys in the messages file, and this branch
            // checks no permission.
            if (args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(translate("&8&m---------------------------------------------"));
                sender.sendMessage(translate("&6SpectatorMode &7(Developed by ExampleDev)"));
                sender.sendMessage("");
                sender.sendMessage(translate("&fCommands: &9<> optional &f| &c[] required"));
                sender.sendMessage(translate("&e/spectator: &7open the GUI Manager."));
                sender.sendMessage(translate("&e/spectator toggle: &7toggle the whitelist status."));
                sender.sendMessage(translate("&e/spectator add [name]: &7add a player to the whitelist."));
                sender.sendMessage(translate("&e/spectator remove [name]: &7remove a player from the whitelist."));
                sender.sendMessage(translate("&e/spectator status: &7shows the whitelist status."));
                sender.sendMessage(translate("&8&m---------------------------------------------"));
            } else if (args[0].equalsIgnoreCase("toggle")) {
                if (sender.hasPermission("spectatormode.toggle")) {
                    // The new state is derived from the current one before replying, so the reply
                    // names the state being switched to. For example, a disabled whitelist gives
                    // switchTo true, sends "whitelist-enabled", then enables it.
                    boolean switchTo = !plugin.getWhitelist().isEnabled();

                    sender.sendMessage(translate(switchTo ? plugin.getMessages().getConfig().getString("whitelist-enabled") : plugin.getMessages().getConfig().getString("whitelist-disabled")));

                    plugin.getWhitelist().setEnabled(switchTo);
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("spectatormode.reload")) {
                    // The three plugin files are reloaded first and the main config last; the
                    // reply is read afterwards, so it already uses the reloaded "reload" text.
                    plugin.getMessages().reloadConfig();
                    plugin.getWhitelist().reloadConfig();
                    plugin.getMenus().reloadConfig();
                    plugin.reloadConfig();

                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("reload")));
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else if (args[0].equalsIgnoreCase("status")) {
                if (sender.hasPermission("spectatormode.status")) {
                    boolean isEnabled = plugin.getWhitelist().isEnabled();

                    sender.sendMessage(translate(isEnabled ? plugin.getMessages().getConfig().getString("enabled") : plugin.getMessages().getConfig().getString("disabled")));
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else if (args[0].equalsIgnoreCase("add")) {
                if (sender.hasPermission("spectatormode.add")) {
                    // A bare "add" or "remove" changes nothing; it only asks the sender to name a
                    // player.
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("specify-player")));
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else if (args[0].equalsIgnoreCase("remove")) {
                if (sender.hasPermission("spectatormode.remove")) {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("specify-player")));
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else {
                // No argument was found, check if sender has permission for showing help message.
                if (sender.hasPermission("spectatormode.help")) {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-argument")));
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            }
        }
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("add")) {
                if (sender.hasPermission("spectatormode.add")) {
                    // Bukkit.getPlayer only finds players who are online, so an offline name ends
                    // in the not-found reply.
                    Player target = Bukkit.getPlayer(args[1]);

                    // Check if target exists...
                    if (target != null) {
                        // Check if target is whitelisted...
                        if (!plugin.getWhitelist().isWhitelisted(target)) {
                            // %name% is replaced after color translation, so the player's name is
                            // inserted unchanged into the colored text.
                            sender.sendMessage(translate(plugin.getMessages().getConfig().getString("whitelisted")).replaceAll("%name%", target.getName()));

                            plugin.getWhitelist().add(target);
                        } else {
                            sender.sendMessage(translate(plugin.getMessages().getConfig().getString("already-whitelisted")).replaceAll("%name%", target.getName()));
                        }
                    } else {
                        sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-found")));
                    }
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else if (args[0].equalsIgnoreCase("remove")) {
                if (sender.hasPermission("spectatormode.remove")) {
                    Player target = Bukkit.getPlayer(args[1]);

                    // Check if target exists...
                    if (target != null) {
                        // Check if target is whitelisted...
                        if (plugin.getWhitelist().isWhitelisted(target)) {
                            sender.sendMessage(translate(plugin.getMessages().getConfig().getString("removed")).replaceAll("%name%", target.getName()));

                            plugin.getWhitelist().remove(target);
                        } else {
                            sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-whitelisted")).replaceAll("%name%", target.getName()));
                        }
                    } else {
                        sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-found")));
                    }
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            } else {
                // No argument was found, check if sender has permission for showing help message.
                if (sender.hasPermission("spectatormode.help")) {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-argument")));
                } else {
                    sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
                }
            }
        }
        // Three or more arguments never match a subcommand and always end here.
        if (args.length > 2) {
            // No argument was found, check if sender has permission for showing help message.
            if (sender.hasPermission("spectatormode.help")) {
                sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-argument")));
            } else {
                sender.sendMessage(translate(plugin.getMessages().getConfig().getString("not-permission")));
            }
        }

        return true;
    }

    /**
     * Turns & followed by a valid color or format code into Minecraft's section-sign code; other &
     * characters stay as they are.
     */
    private String translate(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
