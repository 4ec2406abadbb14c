// Stand-in for the Bukkit API's Bukkit class and the part of the server that loads the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    /** Online players by name. */
    public static final Map<String, Player> players = new HashMap<>();

    private static final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * This looks the name up exactly; Bukkit's getPlayer also accepts a unique case-insensitive
     * prefix of an online player's name.
     */
    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        // This always gives the offline-mode UUID of the name, even for an online player, where
        // Bukkit would give that player's own UUID.
        final UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return () -> uuid;
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs the command named by the first word; false when there is none. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        final String[] words = commandLine.trim().split(" +");
        final PluginCommand command = commands.get(words[0]);
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Loads and enables the plug-in that plugin.yml on the classpath names. */
    public static JavaPlugin load(File pluginsFolder) throws Exception {
        final PluginDescriptionFile description = new PluginDescriptionFile(Bukkit.class.getResourceAsStream("/plugin.yml"));
        commands.clear();
        // No aliases from plugin.yml are registered, and command names match case-sensitively,
        // unlike Bukkit.
        description.getCommands().forEach((name, values) -> commands.put(name, new PluginCommand((String) values.get("usage"))));
        final JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onLoad();
        plugin.onEnable();
        return plugin;
    }

    /** Each line of standard input is a console command, until "stop". */
    public static void main(String[] args) throws Exception {
        final JavaPlugin plugin = load(new File("plugins"));
        final CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                System.out.println(message);
            }

            public boolean hasPermission(String name) {
                return true;
            }
        };
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!dispatchCommand(console, line)) System.out.println("Unknown command.");
        }
        plugin.onDisable();
        System.exit(0);
    }
}
