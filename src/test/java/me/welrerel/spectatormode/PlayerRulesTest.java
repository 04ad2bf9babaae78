/*
 * Checks that, while the whitelist is on, players not on it become spectators and have their chat
 * and commands stopped until they are added.
 */
package me.welrerel.spectatormode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

/**
 * What players who are not whitelisted meet while the whitelist is enabled.
 */
class PlayerRulesTest extends ServerTest {

    @Test
    void joinIsHiddenAndStaffAreNotified() {
        run("join Alice op", "/spectator toggle");
        // The exact output fixes the order: Bob's own message, then his switch to spectator, then
        // the note to the operator. No joined-the-game broadcast appears.
        assertEquals("[Bob] " + message("on-join") + "\n* Bob is now in SPECTATOR\n[Alice] " + message("notify", "Bob") + "\n",
                run("join Bob"));
    }

    @Test
    void chatIsKeptBackUntilWhitelisted() {
        run("join Alice op", "join Bob", "/spectator toggle");
        assertEquals("[Bob] " + message("prevent-talk") + "\n", run("chat Bob hi"));
        run("/spectator add Bob");
        assertTrue(run("chat Bob hi").contains("[Alice] <Bob> hi\n"));
    }

    @Test
    void commandsAreKeptBackUntilWhitelisted() {
        run("join Bob", "/spectator toggle");
        // Even the plug-in's own /spectator help is blocked before it runs.
        assertEquals("[Bob] " + message("prevent-command") + "\n", run("Bob /spectator help"));
        run("/spectator add Bob");
        assertTrue(run("Bob /spectator help").contains("[Bob] \u00A7e/spectator status: "));
    }

    @Test
    void aSpectatorWhoRejoinsWhileDisabledPlaysAgain() {
        // Bob quits while a spectator and comes back after the whitelist has been turned off.
        run("join Bob", "/spectator toggle", "quit Bob", "/spectator toggle", "join Bob");
        assertEquals(GameMode.SURVIVAL, Bukkit.getPlayer("Bob").getGameMode());
    }
}
