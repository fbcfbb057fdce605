/*
 * Handles the JoinSocialLinks command for players only. With no arguments it shows the plugin
 * version; with "reload" it rereads the config from disk. Both branches require the
 * JoinSocialLinks.reload permission.
 */
package obvero.reload;

import ixdator.ec.com.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class reload implements CommandExecutor {
    /**
     * Resolved when registercommand builds this executor during onEnable.
     */
    main plugin = main.getPlugin(main.class);



    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // Console senders get this message and nothing else.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "No puedes utilizar estos comandos en la consola");
            return true;
        }
        Player player = (Player)sender;
        // The prefix is read on each call, so a reloaded prefix shows at once.
        String prefix = main.getInstance().getConfig().getString("prefix");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        if (cmd.getName().equalsIgnoreCase("JoinSocialLinks") && sender instanceof Player) {
            if (player.hasPermission("JoinSocialLinks.reload")) {
                if (args.length == 0) {
                    player.sendMessage(prefix + ChatColor.YELLOW + "La versión del plugin es" + ChatColor.GRAY + "(" + this.plugin.version + ")" + " ");
                } else if (args[0].equalsIgnoreCase("reload")) {
                    player.sendMessage(prefix + ChatColor.GREEN + "La configuración del plugin ha sido reubicada correctamente.");
                    // reloadConfig rereads the file, then saveConfig writes that state back; the
                    // success message is sent before either step runs.
                    this.plugin.reloadConfig();
                    this.plugin.saveConfig();
                }
            } else {
                player.sendMessage(prefix + ChatColor.RED + "No tienes permiso para usar esos comandos!");
            }
        }
        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
