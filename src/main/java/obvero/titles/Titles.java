/*
 * Shows each joining player a title and subtitle read from the plugin config, but only while
 * JoinTitle.PlayerJoinTitle is true; '&' colour codes are translated, and %player% in the subtitle
 * becomes the player's name.
 */
package obvero.titles;

import ixdator.ec.com.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Titles implements Listener {

  @EventHandler
  public void onJoin(PlayerJoinEvent event){
    if(main.instance.getConfig().getBoolean("JoinTitle.PlayerJoinTitle")) {
      Player p = event.getPlayer();
      String title = main.getInstance().getConfig().getString("JoinTitle.Title");
      String subtitle = main.getInstance().getConfig().getString("JoinTitle.SubTitle");
      // The name is inserted after colour translation, so any '&' in it is swapped for '§'
      // directly.
      p.sendTitle(ChatColor.translateAlternateColorCodes('&', title), ChatColor.translateAlternateColorCodes('&', subtitle).replace("%player%", p.getName().replace("&", "§")));
    }
  }
}
