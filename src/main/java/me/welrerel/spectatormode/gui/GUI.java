package me.welrerel.spectatormode.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import me.welrerel.spectatormode.SpectatorMode;
import me.welrerel.spectatormode.utils.builder.ItemBuilder;
import me.welrerel.spectatormode.utils.builder.LoreBuilder;
import me.welrerel.spectatormode.utils.builder.SkullBuilder;
import me.welrerel.spectatormode.utils.nms.Update;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;

/**
 * Handles all the GUI contents and actions.
 */
public class GUI {
    private Inventory inventory;
    private Player player;
    private List<Player> contents;
    private GUIType type;
    private int currentPage = 0;
    private int pages = 0;
    private String filter;
    private SpectatorMode plugin;

    public GUI(SpectatorMode plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens a new inventory GUI for the specified player, of the specified {@link GUIType}. The page contents are
     * filled by a task on the main thread.
     *
     * @param player the player to open the inventory to
     * @param filter the filter string to use. If null, it will act as if wasn't any filter
     * @param type the {@link GUIType} for choosing the GUI
     * @return an {@link GUIResult} which describes the result of the operation
     */
    public GUIResult open(Player player, @Nullable String filter, GUIType type) {
        // Each call replaces the stored viewer, filter and type, so one GUI instance tracks the
        // menu of a single viewer at a time.
        this.player = player;
        this.filter = filter;
        this.type = type;
        if (type == GUIType.ADD) {
            // ADD lists online players who are not yet whitelisted, copied so the removal below
            // does not touch the server's player collection.
            contents = new ArrayList<>(Bukkit.getOnlinePlayers());
            contents.removeIf(online -> plugin.getWhitelist().isWhitelisted(online));
        } else if (type == GUIType.REMOVE) contents = plugin.getWhitelist().getWhitelisted();
        else {
            openMainMenu(player);
            return GUIResult.DONE;
        }
        // The filter is a case-insensitive substring match on the name, so an empty filter keeps
        // every player.
        if (filter != null) contents.removeIf(online -> !online.getName().toLowerCase().contains(filter.toLowerCase()));
        contents.sort(Comparator.comparing(OfflinePlayer::getName));
        // An empty list opens nothing, and the caller gets the reason back instead.
        if (contents.isEmpty()) {
            // An empty filter matched everyone, so an empty result there means the list itself was
            // empty, not that the search failed.
            if (filter != null && !filter.isEmpty()) return GUIResult.NOT_FOUND;
            else return GUIResult.EMPTY;
        }
        // 54 slots make six rows; heads take slots 0 to 44, which leaves the sixth row for the
        // buttons set in update().
        inventory = Bukkit.createInventory(new GUIHolder(type, this), 54);
        player.openInventory(inventory);
        // Filling is deferred to a main-thread task, so update() and its title change run after
        // openInventory has returned.
        plugin.getServer().getScheduler().runTask(plugin, () -> update(type));
        return GUIResult.DONE;
    }

    /**
     * Creates the main GUI contents and opens it to the specified player.
     * @param player the player which to open the main menu GUI
     */
    private void openMainMenu(Player player) {
        // The configured size goes straight to Bukkit, which only accepts multiples of 9.
        Inventory inventory = Bukkit.createInventory(
                new GUIHolder(GUIType.MAIN, this),
                plugin.getMenus().getConfig().getInt("menu.whitelist.size"),
                translate(plugin.getMenus().getConfig().getString("menu.whitelist.title"))
        );
        boolean isEnabled = plugin.getWhitelist().isEnabled();

        // Only one of the enabled or disabled items is placed, each at its own configured
        // position.
        if (isEnabled) {
            inventory.setItem(handlePosition(plugin.getMenus().getConfig()
                            .getInt("menu.whitelist.contents.enabled.position.x"),
                    plugin.getMenus().getConfig().getInt("menu.whitelist.contents.enabled.position.y")),
                    new ItemBuilder().getInstance()
                            .setMaterial(Material.valueOf(plugin.getMenus()
                                    .getConfig().getString("menu.whitelist.contents.enabled.material")))
                            .setDisplayName(translate(plugin.getMenus()
                                    .getConfig().getString("menu.whitelist.contents.enabled.display-name")))
                            .setLore(new LoreBuilder().getInstance()
                                    .add(plugin.getMenus().getConfig()
                                            .getStringList("menu.whitelist.contents.enabled.lore"))
                                    .translate().create())
                            .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                            .create()
            );
        }
        if (!isEnabled) {
            inventory.setItem(handlePosition(plugin.getMenus().getConfig()
                            .getInt("menu.whitelist.contents.disabled.position.x"),
                    plugin.getMenus().getConfig().getInt("menu.whitelist.contents.disabled.position.y")),
                    new ItemBuilder().getInstance()
                            .setMaterial(Material.valueOf(plugin.getMenus()
                                    .getConfig().getString("menu.whitelist.contents.disabled.material")))
                            .setDisplayName(translate(plugin.getMenus()
                                    .getConfig().getString("menu.whitelist.contents.disabled.display-name")))
                            .setLore(new LoreBuilder().getInstance()
                                    .add(plugin.getMenus().getConfig()
                                            .getStringList("menu.whitelist.contents.disabled.lore"))
                                    .translate().create())
                            .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                            .create()
            );
        }

        // This is the same set ADD would list before any filter, so %amount% matches what that
        // menu shows.
        List<Player> notWhitelisted = new ArrayList<>(Bukkit.getOnlinePlayers());
        notWhitelisted.removeIf(online -> plugin.getWhitelist().isWhitelisted(online));
        int size = notWhitelisted.size();
        inventory.setItem(handlePosition(plugin.getMenus().getConfig()
                        .getInt("menu.whitelist.contents.add.position.x"),
                plugin.getMenus().getConfig().getInt("menu.whitelist.contents.add.position.y")),
                new ItemBuilder().getInstance()
                        .setMaterial(Material.valueOf(plugin.getMenus()
                                .getConfig().getString("menu.whitelist.contents.add.material")))
                        .setDisplayName(translate(plugin.getMenus()
                                .getConfig().getString("menu.whitelist.contents.add.display-name")))
                        .setLore(new LoreBuilder().getInstance()
                                .add(plugin.getMenus().getConfig()
                                        .getStringList("menu.whitelist.contents.add.lore"))
                                .replaceAll("%amount%", String.valueOf(size))
                                .translate().create())
                        .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                        .create()
        );

        // The remove button counts the whole whitelist, reusing size for its %amount%.
        size = plugin.getWhitelist().getSize();
        inventory.setItem(handlePosition(plugin.getMenus().getConfig()
                        .getInt("menu.whitelist.contents.remove.position.x"),
                plugin.getMenus().getConfig().getInt("menu.whitelist.contents.remove.position.y")),
                new ItemBuilder().getInstance()
                        .setMaterial(Material.valueOf(plugin.getMenus()
                                .getConfig().getString("menu.whitelist.contents.remove.material")))
                        .setDisplayName(translate(plugin.getMenus()
                                .getConfig().getString("menu.whitelist.contents.remove.display-name")))
                        .setLore(new LoreBuilder().getInstance()
                                .add(plugin.getMenus().getConfig()
                                        .getStringList("menu.whitelist.contents.remove.lore"))
                                .replaceAll("%amount%", String.valueOf(size))
                                .translate().create())
                        .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                        .create()
        );

        inventory.setItem(handlePosition(plugin.getMenus().getConfig()
                        .getInt("menu.whitelist.contents.reload.position.x"),
                plugin.getMenus().getConfig().getInt("menu.whitelist.contents.reload.position.y")),
                new ItemBuilder().getInstance()
                .setMaterial(Material.valueOf(plugin.getMenus()
                        .getConfig().getString("menu.whitelist.contents.reload.material")))
                .setDisplayName(translate(plugin.getMenus()
                        .getConfig().getString("menu.whitelist.contents.reload.display-name")))
                .setLore(new LoreBuilder().getInstance()
                        .add(plugin.getMenus().getConfig()
                                .getStringList("menu.whitelist.contents.reload.lore"))
                        .translate().create())
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                .create()
        );

        player.openInventory(inventory);
    }

    /**
     * Updates the GUI contents.
     *
     * <p>It sets all the arrows (previous and next page arrows) if needed, and, if {@code filter == null},
     * the filter button, otherwise the back button. It also deletes all the contents on the {@link Inventory} and
     * re-creates them for the current page. The {@link #contents} are split in pages of 45 players
     * ({@code contents.size() / 45}, rounded down) and each slot gets the skull of the respective player.
     * Finally the inventory title is updated.
     *
     * @param type the {@link GUIType} to know which menu is it
     */
    public void update(GUIType type) {
        // Clearing first keeps heads and arrows from the previous page from lingering in slots the
        // new page leaves empty.
        inventory.clear();
        // pages is the index of the last page, not a count: 100 players give 2, so pages 0, 1 and
        // 2 exist.
        pages = contents.size() / 45;
        // Load previous page arrow.
        if (currentPage > 0) inventory.setItem(handlePosition(plugin.getMenus()
                        .getConfig().getInt("menu.shared.previous.position.x"),
                plugin.getMenus().getConfig().getInt("menu.shared.previous.position.y")),
                new ItemBuilder().getInstance()
                        .setMaterial(Material.valueOf(plugin.getMenus()
                                .getConfig().getString("menu.shared.previous.material")))
                        .setDisplayName(translate(plugin.getMenus()
                                .getConfig().getString("menu.shared.previous.display-name")))
                        .setLore(new LoreBuilder().getInstance()
                                .add(plugin.getMenus().getConfig().getStringList("menu.shared.previous.lore"))
                                .translate().create())
                        .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                        .create()
        );
        // Load next page arrow.
        if (pages > currentPage) inventory.setItem(handlePosition(plugin.getMenus()
                        .getConfig().getInt("menu.shared.next.position.x"),
                plugin.getMenus().getConfig().getInt("menu.shared.next.position.y")),
                new ItemBuilder().getInstance()
                        .setMaterial(Material.valueOf(plugin.getMenus()
                                .getConfig().getString("menu.shared.next.material")))
                        .setDisplayName(translate(plugin.getMenus()
                                .getConfig().getString("menu.shared.next.display-name")))
                        .setLore(new LoreBuilder().getInstance()
                                .add(plugin.getMenus().getConfig().getStringList("menu.shared.next.lore"))
                                .translate().create())
                        .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                        .create());
        // Load filter button.
        if (filter == null) inventory.setItem(handlePosition(plugin.getMenus().getConfig()
                        .getInt("menu.shared.filter.position.x"),
                plugin.getMenus().getConfig().getInt("menu.shared.filter.position.y")),
                new ItemBuilder().getInstance()
                        .setMaterial(Material.valueOf(plugin.getMenus()
                                .getConfig().getString("menu.shared.filter.material")))
                        .setDisplayName(translate(plugin.getMenus()
                                .getConfig().getString("menu.shared.filter.display-name")))
                        .setLore(new LoreBuilder().getInstance()
                                .add(plugin.getMenus().getConfig().getStringList("menu.shared.filter.lore"))
                                .translate().create())
                        .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                        .create());
        // Load back button
        if (filter != null) {
            inventory.setItem(handlePosition(plugin.getMenus().getConfig().getInt("menu.filter.contents.back.position.x"),
                    plugin.getMenus().getConfig().getInt("menu.filter.contents.back.position.y")),
                    new ItemBuilder().getInstance()
                            .setMaterial(Material.valueOf(plugin.getMenus()
                                    .getConfig().getString("menu.filter.contents.back.material")))
                            .setDisplayName(translate(plugin.getMenus()
                                    .getConfig().getString("menu.filter.contents.back.display-name")))
                            .setLore(new LoreBuilder().getInstance()
                                    .add(plugin.getMenus().getConfig().getStringList("menu.filter.contents.back.lore"))
                                    .translate().create())
                            .addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS)
                            .create());
        }
        // Index in contents of this page's first head: page 2 starts at 90.
        int startFrom = currentPage * 45;
        // Pages before the last show exactly 45 heads; the last shows the remainder. With 100
        // players, page 2 shows 100 - 90 = 10 in slots 0 to 9.
        for (int i = 0, j = startFrom; currentPage >= pages ? i < contents.size() - startFrom : i < 45; i++, j++) {
            // j always equals startFrom + i, so slot i shows the i-th player of this page.
            Player player = contents.get(j);
            if (player != null) inventory.setItem(i, new SkullBuilder().getInstance()
                    .setOwner(player)
                    .setDisplayName(translate(type == GUIType.ADD ? plugin.getMenus()
                            .getConfig().getString("menu.add.contents.head.display-name") : plugin.getMenus()
                            .getConfig().getString("menu.remove.contents.head.display-name"))
                            .replaceAll("%name%", player.getName()))
                    .setLore(new LoreBuilder().getInstance()
                            .add(type == GUIType.ADD ? plugin.getMenus()
                                    .getConfig().getStringList("menu.add.contents.head.lore") : plugin.getMenus()
                                    .getConfig().getStringList("menu.remove.contents.head.lore"))
                            .translate().create())
                    .create());
        }
        // The page number in the title is 1-based, while currentPage counts from 0.
        if (filter == null) {
            String title;
            if (type == GUIType.ADD) title = translate(plugin.getMenus()
                    .getConfig().getString("menu.add.title")).replaceAll("%page%", String.valueOf(currentPage + 1));
            else title = translate(plugin.getMenus()
                    .getConfig().getString("menu.remove.title")).replaceAll("%page%", String.valueOf(currentPage + 1));
            // The title goes to the viewer stored by open(), not to any listed player.
            new Update().update(this.player, title);
        } else {
            String title = translate(plugin.getMenus()
                    .getConfig().getString("menu.filter.title")).replaceAll("%page%", String.valueOf(currentPage + 1));
            // A filtered view also substitutes %filter% with the filter text.
            new Update().update(this.player, title.replaceAll("%filter%", filter));
        }
    }

    /**
     * Goes to the previous page of the inventory.
     *
     * <p>{@code isShiftClick} is used to specify if the caller of this method wants to go to the first page or just to
     * the previous one. On a Shift-click, if the {@link #currentPage} is {@code > 1} it jumps to the first page,
     * otherwise it just goes to the previous one.
     *
     * @param isShiftClick if the click were a Shift-click or not
     */
    public void previousPage(boolean isShiftClick) {
        if (isShiftClick) {
            // From page 1, jumping and stepping both land on page 0, so only pages above 1 need
            // the jump.
            if (currentPage > 1) currentPage = 0;
            else --currentPage;
            update(type);
        } else {
            --currentPage;
            update(type);
        }
    }

    /**
     * Goes to the next page of the inventory.
     *
     * <p>{@code isShiftClick} is used to specify if the caller of this method wants to go to the last page or just to
     * the next one. On a Shift-click, if there is more than one page ahead it jumps to the last page, otherwise it
     * just goes to the following one.
     *
     * @param isShiftClick if the click were a Shift-click or not
     */
    public void nextPage(boolean isShiftClick) {
        if (isShiftClick) {
            // Jumping sets the last page index directly. With pages = 3, page 0 jumps to 3, while
            // page 2 steps to 3, which is the same page.
            if (pages > currentPage + 1) currentPage = pages;
            else ++currentPage;
            update(type);
        } else {
            ++currentPage;
            update(type);
        }
    }

    /**
     * Just for improving the readability of the menus within the config file, this is used to convert a static index
     * position of the inventory to our well known coordinates representation. That means a display (x, y) is rather
     * converted to the respective index position on the {@link Inventory}. For example, (5, 3) would be index position 22.
     *
     * @param x the slot from {@code 1} to {@code 9} of the row
     * @param y the row of the slot to get
     * @return the inventory index position
     */
    private int handlePosition(int x, int y) {
        // With x from 1 to 9 and y from 1 to 6 this yields 0 to 53. An x outside 1 to 9 spills
        // into a neighbouring row: (10, 1) gives 9, the same as (1, 2).
        return x + (y - 1) * 9 - 1;
    }

    private String translate(String string) {
        // '&' followed by a colour or format code becomes Minecraft's section-sign formatting.
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
