/*
 * Plugin entry point. On enable it stores the static instance, prints a console banner, writes
 * missing config defaults, registers the command and three listeners, then asks the Spigot API
 * whether a newer release exists. Other classes read the config through getInstance(), so instance
 * has to be set before anything calls it.
 */
package ixdator.ec.com;

import ec.obvero.joinlinks.JoinLinks;

import obvero.Listener.JoinandLeaveMessage;
import obvero.reload.reload;
import obvero.titles.Titles;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    /**
     * A path that starts with '/' is absolute, so it resolves from the filesystem root rather than
     * from the server folder; it is separate from the config that getConfig() returns.
     */
    public static File file = new File("/plugins/JoinSocialLinks/", "config.yml");
    /**
     * Field initializers run while the plugin object is constructed, so version holds the version
     * string from the plugin description.
     */
    PluginDescriptionFile description = getDescription();
    public String version = description.getVersion();
    public String latestversion;

    public static main instance;
    public String nombre = ChatColor.GRAY + "[" + ChatColor.AQUA + description.getName() + ChatColor.GRAY + "] ";
    public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(main.file);
    public void onEnable() {
        instance = this;
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "_________________________________________");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + " ¡El plugin se ha activado con exito!");
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "by ExampleDev version " + version);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "_________________________________________");
        // loadPrefix reads through getInstance(), which works only because instance is assigned at
        // the top of onEnable.
        loadPrefix();
        saveDefaultConfig();
        registercommand();
        registerlistener();
        updateChecker();
    }
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.GOLD + " ¡El plugin se ha desactivado correctamente!");
    }



        /**
         * Command Registration
         */

    public void registercommand() {
        getCommand("JoinSocialLinks").setExecutor(new reload());
    }


    /**
     * Event Registration
     */
    public void registerlistener() {
        PluginManager pm = Bukkit.getPluginManager();
        // Each listener reads config via getInstance(); by the time their events fire, onEnable
        // has already set it.
        pm.registerEvents(new JoinLinks(), this);
        pm.registerEvents(new Titles(), this);
        pm.registerEvents(new JoinandLeaveMessage(), this);
        }

    /**
     * The translated prefix stays local and is dropped; what lasts is copyDefaults(true) followed
     * by saveConfig, which writes any default keys missing from the file back to disk.
     */
    public void loadPrefix() {
        String prefix = getInstance().getConfig().getString("prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public static main getInstance() {
        return instance;
    }


    public void updateChecker() {
        try {
            // The request runs synchronously during enable, so a slow host delays startup.
            HttpURLConnection con = (HttpURLConnection) new URL
                    ("https://api.spigotmc.org/legacy/update.php?resource=64141").openConnection();
            // The 1250 ms limit applies separately to connecting and to reading, so the worst case
            // is about 2.5 seconds.
            int timeout = 1250;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                latestversion = reader.readLine();
            } finally {
                con.disconnect();
            }
            // Only short replies count as a version: "1.4.2" (5 characters) is compared with the
            // plugin version, while a longer body is ignored. An empty body makes readLine return
            // null, and the exception that follows lands in the catch below.
            if (latestversion.length() <= 7)
                if (!version.equals(latestversion)) {
                    Bukkit.getConsoleSender().sendMessage
                            (ChatColor.RED + "Hay una nueva versión disponible.. " + ChatColor.YELLOW +
                                    "(" + ChatColor.GRAY + latestversion + ChatColor.YELLOW + ")");
                    Bukkit.getConsoleSender().sendMessage
                            (ChatColor.RED + "Puedes descargarlo en: " + ChatColor.WHITE +
                                    "https://www.spigotmc.org/resources/joinsociallinks-welcome-message-like-cubecraft-titles.64141/");
                }
        } catch (Exception ex) {
            // Any failure, such as a timeout or no network, only logs this line, and enabling
            // carries on.
            Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + "Error al comprobar la actualización.");
        }
    }
}
