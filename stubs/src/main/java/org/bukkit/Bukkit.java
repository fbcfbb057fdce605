// Stand-in for the Bukkit API (not the real one): the console sender prints what it receives,
// and one plug-in manager delivers the host's events.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final CommandSender console = message -> System.out.println(message);
    private static final PluginManager pluginManager = new PluginManager();

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
