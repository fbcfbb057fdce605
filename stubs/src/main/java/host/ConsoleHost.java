// Console host: a stand-in for the server (not a real one). It loads the plug-in from its jar and
// plugin.yml, enables it, and reads lines: "join NAME [op]", "quit NAME", "NAME /command args"
// (a player types a command), any other line is a console command, and "stop" disables it.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleHost {
    private final JavaPlugin plugin;
    private final Map<String, Player> online = new LinkedHashMap<>();

    public ConsoleHost(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleHost.class.getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (host.type(line == null ? "stop" : line));
    }

    /** Runs one typed line; false once the server has stopped. */
    public boolean type(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            plugin.onDisable();
            Bukkit.getPluginManager().clearPlugins();
            return false;
        } else if (words[0].equals("join") && words.length > 1) {
            Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
            online.put(player.getName(), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
            Bukkit.getPluginManager().callEvent(event);
            broadcast(event.getJoinMessage());
        } else if (words[0].equals("quit") && words.length > 1 && online.containsKey(words[1])) {
            PlayerQuitEvent event = new PlayerQuitEvent(online.remove(words[1]), words[1] + " left the game");
            Bukkit.getPluginManager().callEvent(event);
            broadcast(event.getQuitMessage());
        } else if (words.length > 1 && words[1].startsWith("/") && online.containsKey(words[0])) {
            dispatch(online.get(words[0]), line.substring(line.indexOf('/') + 1));
        } else if (!line.isBlank()) {
            dispatch(Bukkit.getConsoleSender(), line.trim());
        }
        return true;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The boolean from execute is dropped, so a command that returns false shows nothing,
            // unlike a Bukkit server, which then sends that command's usage text from plugin.yml.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void broadcast(String message) {
        if (message != null) {
            online.values().forEach(player -> player.sendMessage(message));
            Bukkit.getConsoleSender().sendMessage(message);
        }
    }
}
