package me.welrerel.spectatormode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plug-in in a temporary folder and acts through its console lines.
 */
abstract class ServerTest {

    /**
     * A fresh folder per test means the plug-in writes its files from defaults every time.
     */
    @TempDir
    File folder;

    CraftServer server;
    /**
     * The server prints here with autoflush. run reads this and empties it.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void startServer() {
        start(true);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    void start(boolean placeholderApi) {
        server = new CraftServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start(placeholderApi);
    }

    /**
     * The folder is kept, so only what is on disk survives.
     */
    void restart() {
        server.stop();
        start(true);
    }

    /**
     * What was printed since the last call, these lines included.
     */
    String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        // Emptying the buffer makes each call return only its own output.
        output.reset();
        return printed;
    }

    /**
     * The message of messages.yml as the plug-in sends it, with NAME for %name%.
     */
    String message(String key, String name) {
        SpectatorMode plugin = (SpectatorMode) server.getPlugin("SpectatorMode");
        // Colour codes are translated before %name% is filled in. With the one-argument form,
        // %name% becomes empty.
        return ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getConfig().getString(key)).replace("%name%", name);
    }

    String message(String key) {
        return message(key, "");
    }
}
