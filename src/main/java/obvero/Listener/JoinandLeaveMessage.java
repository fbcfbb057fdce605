/*
 * Replaces the join and quit lines the server broadcasts with the JoinMessage and LeaveMessage
 * strings from the plug-in's configuration, with colour codes translated and the player's name
 * filled in.
 */
package obvero.Listener;

import ixdator.ec.com.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinandLeaveMessage implements Listener {

  @EventHandler
  public void onJoin(PlayerJoinEvent event){
    event.setJoinMessage(message("JoinMessage", event.getPlayer()));
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent event){
    event.setQuitMessage(message("LeaveMessage", event.getPlayer()));
  }

  // '&' colour codes are translated before %player% is replaced, as in Titles.
  private String message(String key, Player p){
    // Because of that order, an '&' inside the substituted name stays literal.
    return ChatColor.translateAlternateColorCodes('&', main.getInstance().getConfig().getString(key)).replace("%player%", p.getName());
  }
}
