// Stand-in for the Spigot server, for building and running the plug-in without one. Its package names the
// server's version, as the real server's does. It loads the plug-ins, then reads console lines (see README.md).
package org.bukkit.craftbukkit.v1_20_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server, its console (the console command sender), its plug-in manager and its scheduler in one.
 */
public class CraftServer implements CommandSender {

    private record Handler(Listener listener, Method method) {
    }

    private final File folder;
    private final PrintStream out;
    private final World world = new World();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();

    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), System.out);
        server.start(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.run(line)) {
                    break;
                }
            } catch (RuntimeException exception) {
                System.out.println("error: " + exception);
            }
        }
        server.stop();
    }

    /**
     * Loads and enables the stand-in PlaceholderAPI when asked, then the plug-in that plugin.yml names.
     */
    @SuppressWarnings("unchecked")
    public void start(boolean placeholderApi) {
        Bukkit.setServer(this);
        if (placeholderApi) {
            load(new PlaceholderAPIPlugin(), Map.of("name", "PlaceholderAPI"));
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            Class<?> main = Class.forName((String) description.get("main"));
            load((JavaPlugin) main.getDeclaredConstructor().newInstance(), description);
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load plugin.yml", exception);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(JavaPlugin plugin, Map<String, Object> description) {
        String name = (String) description.get("name");
        plugin.init(this, new File(folder, "plugins/" + name));
        plugins.put(name, plugin);
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(label -> commands.put(label.toLowerCase(), new PluginCommand(plugin)));
        plugin.onEnable();
    }

    public void stop() {
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        for (int i = enabled.size() - 1; i >= 0; i--) {
            enabled.get(i).onDisable();
        }
        plugins.clear();
    }

    /**
     * Carries out one console line; false once the line is "stop".
     */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        String rest = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
        switch (words[0]) {
            case "" -> {
            }
            case "stop" -> {
                return false;
            }
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "quit" -> {
                online(words[1]).closeInventory();
                online.remove(words[1].toLowerCase());
                broadcast("\u00A7e" + words[1] + " left the game");
            }
            case "perm" -> online(words[1]).addPermission(words[2]);
            case "chat" -> {
                AsyncPlayerChatEvent event = callEvent(new AsyncPlayerChatEvent(online(words[1]), rest));
                if (!event.isCancelled()) {
                    broadcast("<" + event.getPlayer().getName() + "> " + event.getMessage());
                }
            }
            case "click" -> callEvent(new InventoryClickEvent(online(words[1]).getOpenInventory(), Integer.parseInt(words[2]),
                    words.length > 3 && words[3].equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT));
            case "type" -> {
                Inventory top = online(words[1]).getOpenInventory().getTopInventory();
                if (top instanceof AnvilInventory) {
                    ((AnvilInventory) top).setRenameText(rest);
                }
            }
            case "show" -> show(online(words[1]).getOpenInventory());
            case "tp" -> online(words[1]).teleport(new Location(world, Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "papi" -> {
                PlaceholderAPIPlugin placeholderApi = (PlaceholderAPIPlugin) getPlugin("PlaceholderAPI");
                out.println(placeholderApi == null ? "PlaceholderAPI is not loaded" : placeholderApi.setPlaceholders(online(words[1]), rest));
            }
            default -> {
                if (words[0].startsWith("/")) {
                    dispatch(this, line.trim().substring(1));
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    PlayerCommandPreprocessEvent event = callEvent(new PlayerCommandPreprocessEvent(online(words[0]),
                            line.trim().split(" +", 2)[1]));
                    if (!event.isCancelled()) {
                        dispatch(event.getPlayer(), event.getMessage().substring(1));
                    }
                } else {
                    out.println("Unknown console line: " + line);
                }
            }
        }
        return true;
    }

    private void join(String name, boolean op) {
        Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                new Location(world, 0, World.GROUND, 0), out));
        player.setOp(op);
        online.put(name.toLowerCase(), player);
        PlayerJoinEvent event = callEvent(new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game"));
        if (event.getJoinMessage() != null) {
            broadcast(event.getJoinMessage());
        }
    }

    private void show(InventoryView view) {
        out.println(view.getPlayer().getName() + " sees: " + view.getTitle());
        Inventory top = view.getTopInventory();
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null) {
                out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName()
                        + " " + item.getItemMeta().getLore());
            }
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void broadcast(String message) {
        online.values().forEach(player -> player.sendMessage(message));
    }

    private Player online(String name) {
        Player player = online.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    public CommandSender getConsoleSender() {
        return this;
    }

    /**
     * The real server gives separate plug-in manager and scheduler objects. This stub answers with
     * itself for both, so all their calls land on this class.
     */
    public CraftServer getPluginManager() {
        return this;
    }

    public CraftServer getScheduler() {
        return this;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCommand getPluginCommand(JavaPlugin plugin, String name) {
        PluginCommand command = commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == plugin ? command : null;
    }

    /**
     * This stub matches only an exact, case-insensitive name. The real getPlayer(String) also
     * falls back to the closest online name that starts with the given text.
     */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    /**
     * This returns a copy taken at the call, while the real server returns an unmodifiable view of
     * its online players.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only methods declared on the listener's own class are found. The real plug-in manager
        // also takes public handler methods that the listener inherits.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method));
            }
        }
    }

    public void unregisterEvents(Listener listener) {
        handlers.removeIf(handler -> handler.listener() == listener);
    }

    /**
     * Hands the event to each registered @EventHandler method that takes it, in the order they were registered.
     */
    public <T extends Event> T callEvent(T event) {
        // Handlers run in registration order for every event. The real server groups them by
        // EventPriority and skips ignoreCancelled handlers once the event is cancelled.
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException exception) {
                    // The real server logs a handler's exception and goes on with the next
                    // handler. Here the event is aborted and the exception reaches the caller.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), exception.getCause());
                }
            }
        }
        return event;
    }

    /**
     * The task runs at once on the caller's thread and nothing is returned. The real scheduler
     * runs it on a later server tick and returns a BukkitTask.
     */
    public void runTask(JavaPlugin plugin, Runnable task) {
        task.run();
    }
}
