/*
 * Checks the /spectator command end to end. Each test sends console lines through run and compares
 * the printed text with the messages.yml text that message builds. A line that starts with a
 * player's name runs as that player, and that player's replies print after the name in brackets.
 * Each test gets a new server in an empty folder, so the whitelist starts disabled and empty.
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

class CommandTest extends ServerTest {

    @Test
    void enableWritesTheDataFilesAndHelpAnswersAPlayer() {
        for (String name : new String[] {"config.yml", "messages.yml", "menus.yml", "whitelist.yml"}) {
            // Enabling must have written all four files into the plug-in's data folder, and the
            // file name is the assertion's message, so a failure names the missing one.
            assertTrue(new File(folder, "plugins/SpectatorMode/" + name).isFile(), name);
        }
        assertTrue(run("join Alice op", "Alice /spectator help").contains("[Alice] \u00A7e/spectator toggle: "));
    }

    @Test
    void statusToggleAddAndRemoveAnswer() {
        run("join Alice op", "join Bob");
        assertEquals(message("disabled") + "\n", run("/spectator status"));
        // This checks only the start of the output because enabling prints more after the reply,
        // such as Bob, who is not whitelisted, becoming a spectator.
        assertTrue(run("/spectator toggle").startsWith(message("whitelist-enabled") + "\n"));
        assertEquals(GameMode.SPECTATOR, Bukkit.getPlayer("Bob").getGameMode());
        assertTrue(run("/spectator add Bob").startsWith(message("whitelisted", "Bob") + "\n"));
        assertEquals(GameMode.SURVIVAL, Bukkit.getPlayer("Bob").getGameMode());
        // A second add of the same player is refused, not repeated.
        assertEquals(message("already-whitelisted", "Bob") + "\n", run("/spectator add Bob"));
        assertEquals(message("not-found") + "\n", run("/spectator add Nobody"));
        assertTrue(run("/spectator remove Bob").startsWith(message("removed", "Bob") + "\n"));
        assertEquals(GameMode.SPECTATOR, Bukkit.getPlayer("Bob").getGameMode());
        assertEquals(message("not-whitelisted", "Bob") + "\n", run("/spectator remove Bob"));
        assertEquals(message("enabled") + "\n", run("/spectator status"));
    }

    @Test
    void refusals() {
        run("join Bob");
        assertEquals("[Bob] " + message("not-permission") + "\n", run("Bob /spectator toggle"));
        assertEquals("[Bob] " + message("not-permission") + "\n", run("Bob /spectator"));
        assertEquals(message("not-argument") + "\n", run("/spectator foo"));
        // An extra word after add Bob counts as a wrong argument, not as part of the name.
        assertEquals(message("not-argument") + "\n", run("/spectator add Bob now"));
        assertEquals(message("not-from-console") + "\n", run("/spectator"));
        assertEquals(message("specify-player") + "\n", run("/spectator remove"));
    }

    @Test
    void reloadRereadsEditedFiles() throws IOException {
        Path messages = new File(folder, "plugins/SpectatorMode/messages.yml").toPath();
        Files.writeString(messages, Files.readString(messages).replace("&aThe files have been reloaded.", "Reloaded!"));
        // Only the edited file holds the text Reloaded!, so the reload reply proves that
        // messages.yml is read again from disk.
        assertTrue(run("/spectator reload").endsWith("\nReloaded!\n"));
    }

    @Test
    void disablingLiftsASpectatorOutOfTheGround() {
        // tp 0 60 0 puts Bob four blocks under the ground at y = 64, and disabling must lift him
        // to 64.0 before he returns to survival, as the order of the two printed lines shows.
        run("join Bob", "/spectator toggle", "tp Bob 0 60 0");
        String output = run("/spectator toggle");
        assertTrue(output.contains("* Bob is now at 0.0 64.0 0.0\n* Bob is now in SURVIVAL\n"), output);
    }

    @Test
    void theWhitelistIsKeptAcrossARestart() {
        run("join Bob", "/spectator toggle", "/spectator add Bob");
        // restart disables the plug-in and starts a new one on the same folder, so only what was
        // written to disk carries over.
        restart();
        run("join Bob");
        assertEquals(message("enabled") + "\n", run("/spectator status"));
        assertEquals(message("already-whitelisted", "Bob") + "\n", run("/spectator add Bob"));
    }
}
