/*
 * Drives the chest menus that /spectator opens by clicking slots, and reads them with show, which
 * prints each filled slot as its number, material, display name and lore. The Add and Remove menus
 * list online players as heads, 45 to a page, with page arrows and a filter button that opens an
 * anvil for the filter text.
 */
package me.welrerel.spectatormode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

/**
 * The chest menus that /spectator opens, driven by clicks: slots as menus.yml places them.
 */
class MenuTest extends ServerTest {

    /**
     * These are the main menu slots, then the bottom row of the player lists, where 45 = 5 × 9 is
     * the first slot, 53 the last and 49 the middle.
     */
    private static final int TOGGLE = 11;
    private static final int ADD = 13;
    private static final int REMOVE = 15;
    private static final int RELOAD = 22;
    private static final int PREVIOUS = 45;
    private static final int FILTER = 49;
    private static final int NEXT = 53;

    private static int heads(String shown) {
        // A limit of -1 keeps trailing empty parts, so the count equals the number of heads, as in
        // "x PLAYER_HEAD y PLAYER_HEAD", which splits into 3 parts and gives 2.
        return shown.split("PLAYER_HEAD", -1).length - 1;
    }

    @Test
    void mainMenuItems() {
        // Alice is whitelisted and Bob and Carl are not, so the main menu counts 2 players to add
        // and 1 to remove. Carl holds only the open permission.
        run("join Alice op", "/spectator add Alice", "join Bob", "join Carl", "perm Carl spectatormode.open", "Carl /spectator");
        String shown = run("Alice /spectator", "show Alice");
        assertTrue(shown.startsWith("Alice sees: \u00A78Whitelist\n  11 RED_CONCRETE "), shown);
        assertTrue(shown.contains("13 EMERALD \u00A7aAdd players [\u00A77Players to add: \u00A7f2]"), shown);
        assertTrue(shown.contains("15 REDSTONE \u00A7cRemove players [\u00A77Whitelisted players: \u00A7f1]"), shown);
        assertTrue(run("click Alice " + TOGGLE).startsWith("[Alice] " + message("whitelist-enabled")));
        assertEquals(GameMode.SPECTATOR, Bukkit.getPlayer("Bob").getGameMode());
        assertTrue(run("Alice /spectator", "show Alice").contains("11 LIME_CONCRETE "));
        // Reload closes the menu, so show then prints the player's own Crafting view.
        assertEquals("[Alice] " + message("reload") + "\nAlice sees: Crafting\n", run("click Alice " + RELOAD, "show Alice"));
        assertEquals("[Carl] " + message("not-permission") + "\n", run("click Carl " + TOGGLE));
    }

    @Test
    void addAndRemoveMenusTurnPagesAndTakeHeadClicks() {
        run("join Alice op");
        // With Alice and P10 to P59 online there are 51 heads: page 1 takes 45 (Alice and P10 to
        // P53), and page 2 takes the other 6, starting at P54.
        for (int i = 10; i < 60; i++) {
            run("join P" + i);
        }
        String shown = run("Alice /spectator", "click Alice " + ADD, "show Alice");
        assertTrue(shown.startsWith("Alice sees: \u00A78Add players (page 1)\n  0 PLAYER_HEAD \u00A7aAlice"), shown);
        assertEquals(45, heads(shown));
        assertTrue(shown.contains(NEXT + " SPECTRAL_ARROW"), shown);
        shown = run("click Alice " + NEXT, "show Alice");
        assertTrue(shown.startsWith("Alice sees: \u00A78Add players (page 2)\n  0 PLAYER_HEAD \u00A7aP54"), shown);
        assertEquals(6, heads(shown));
        assertTrue(shown.contains(PREVIOUS + " ARROW"), shown);
        assertTrue(run("click Alice " + PREVIOUS + " shift", "show Alice").contains("(page 1)"));
        // Slot 1 holds P10, who comes after Alice in slot 0. A head click whitelists the player
        // and goes back to the main menu.
        assertTrue(run("click Alice 1", "show Alice").startsWith("[Alice] " + message("whitelisted", "P10") + "\nAlice sees: \u00A78Whitelist\n"));
        shown = run("click Alice " + REMOVE, "show Alice");
        assertTrue(shown.startsWith("Alice sees: \u00A78Remove players (page 1)\n  0 PLAYER_HEAD \u00A7cP10"), shown);
        assertEquals(1, heads(shown));
        assertTrue(run("click Alice 0").startsWith("[Alice] " + message("removed", "P10")));
        assertEquals("[Alice] " + message("empty-to-remove") + "\n", run("click Alice " + REMOVE));
    }

    @Test
    void pageArrowsMayShareOneMaterial() throws IOException {
        Path menus = new File(folder, "plugins/SpectatorMode/menus.yml").toPath();
        // Both page arrows become ARROW. Alice and P10 to P54 make 46 players, one more than a
        // page, so the NEXT slot must still reach page 2.
        Files.writeString(menus, Files.readString(menus).replace("SPECTRAL_ARROW", "ARROW"));
        run("/spectator reload", "join Alice op");
        for (int i = 10; i < 55; i++) {
            run("join P" + i);
        }
        assertTrue(run("Alice /spectator", "click Alice " + ADD, "click Alice " + NEXT, "show Alice").contains("(page 2)"));
    }

    @Test
    void removeMenuListsTheWhitelistedPlayersOnline() {
        run("join Alice op", "join Bob", "join Bea", "/spectator add Bob", "/spectator add Bea", "quit Bob");
        String shown = run("Alice /spectator", "click Alice " + REMOVE, "show Alice");
        assertTrue(shown.contains("0 PLAYER_HEAD \u00A7cBea"), shown);
        assertEquals(1, heads(shown));
        run("quit Bea");
        // Bea left while her head was shown, so the click prints nothing.
        assertEquals("", run("click Alice 0"));
    }

    @Test
    void filterNarrowsTheList() {
        run("join Alice op", "join Bob", "join Bea", "join Carl", "Alice /spectator", "click Alice " + ADD);
        String shown = run("click Alice " + FILTER, "show Alice");
        assertEquals("Alice sees: Filter players\n  0 PAPER Name []\n", shown);
        // type sets the anvil's rename text and slot 2 is its result slot. The filter b matches
        // Bea and Bob even though both names begin with a capital B.
        shown = run("type Alice b", "click Alice 2", "show Alice");
        assertTrue(shown.startsWith("Alice sees: \u00A78Filter: b (page 1)\n  0 PLAYER_HEAD \u00A7aBea"), shown);
        assertTrue(shown.contains("1 PLAYER_HEAD \u00A7aBob"), shown);
        assertEquals(2, heads(shown));
        // The filter button on a filtered page brings back all four players.
        assertEquals(4, heads(run("click Alice " + FILTER, "show Alice")));
        run("click Alice " + FILTER, "type Alice zzz");
        assertEquals("[Alice] " + message("no-match") + "\nAlice sees: Crafting\n", run("click Alice 2", "show Alice"));
    }
}
