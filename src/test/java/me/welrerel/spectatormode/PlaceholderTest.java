/*
 * Checks the plug-in's placeholders through the papi console line, and checks that the plug-in
 * still enables when PlaceholderAPI is absent.
 */
package me.welrerel.spectatormode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlaceholderTest extends ServerTest {

    @Test
    void placeholdersAnswerTheWhitelistState() {
        String text = "papi Bob %spectatormode_enabled% %spectatormode_whitelisted% %spectatormode_foo%";
        run("join Bob");
        // An unknown parameter stays as typed. Both values read false while the whitelist is
        // disabled and Bob is not on it.
        assertEquals("false false %spectatormode_foo%\n", run(text));
        run("/spectator toggle", "/spectator add Bob");
        assertEquals("true true %spectatormode_foo%\n", run(text));
    }

    @Test
    void enablesWithoutPlaceholderApi() {
        server.stop();
        // The server from the setup is stopped first, then one without PlaceholderAPI starts on
        // the same folder.
        start(false);
        String output = run("join Alice op", "Alice /spectator help");
        assertTrue(output.contains("[SpectatorMode] PlaceholderAPI not found.\n"), output);
        assertTrue(output.contains("[Alice] \u00A7e/spectator toggle: "), output);
    }
}
