/*
 * Builds a multi-part welcome screen each time a player joins. It first pushes old chat out of
 * view with blank lines, then sends the "JoinEventLines" list, the fixed lines JoinEvent0 to
 * JoinEvent3, one row of four clickable links, and finally JoinEvent5 and JoinEvent6. Every text
 * comes from the plugin config through main.getInstance(), so main must have set its instance
 * before any join event fires. The tokens <1> to <6> become symbols, %player% becomes the player's
 * name, and '&' becomes the section sign that starts a colour code.
 */
package ec.obvero.joinlinks;

import ixdator.ec.com.main;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Registered in main.registerlistener; each join is handled on its own, with no state kept between
 * players.
 */
public class JoinLinks implements Listener {
    @EventHandler
    public void onJoin(final PlayerJoinEvent event){
        Player player = event.getPlayer();

         /**
          * Clear Chat (100)
          *
          */
        for(int i = 0; i < 100; i++) {
            // One hundred single-space lines scroll earlier chat out of the window, so the welcome
            // starts on a blank screen.
            player.sendMessage(" ");
        }

        /**
         * Config Message Lines
         *
         */
        List<String> Lines = main.getInstance().getConfig()
                .getStringList("JoinEventLines");
        // A missing or empty JoinEventLines path gives an empty list, so nothing is sent here and
        // the handler goes on.
        for(String s : Lines) {
            // translateAlternateColorCodes converts '&' followed by a valid code, and the repeated
            // replace("&", "§") then converts any '&' left over. For example, "&a<1> Hola
            // %player%" for the player Steve becomes "§a» Hola Steve".
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
                    .replace("%player%", player.getName())
                    .replace("<1>", "»").replace("&", "§")
                    .replace("<3>", "«").replace("&", "§")
                    .replace("<2>", "◀ ▶").replace("&", "§")
                    .replace("<4>", "◉").replace("&", "§")
                    .replace("<5>", "❤").replace("&", "§")
                    .replace("<6>", "▋").replace("&", "§"));
        }

        /**
         * Social Links
         *
         */
        TextComponent webLink = new TextComponent
                (main.getInstance().getConfig()
                        .getString("Web.JoinEvent4")
                        .replace("&", "§"));
        // The label comes from Web.JoinEvent4; clicking opens the Web.link URL in the client, and
        // '&' in the URL text is also turned into '§'.
        webLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL,
                main.getInstance().getConfig()
                        .getString("Web.link")
                        .replace("&", "§")));
        // ComponentBuilder.create() gives the component array that a SHOW_TEXT hover expects; the
        // text is taken from Web.Description.
        webLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder
                        (main.getInstance().getConfig()
                                .getString("Web.Description").replace("&", "§")).create()));

        // Shop, Twitter and Discord repeat the same key layout under their own section
        // (JoinEvent4, link, Description), so adding a link means adding a section, a component
        // like this one, and an entry in the array sent below.
        TextComponent shopLink = new TextComponent(main.getInstance().getConfig().getString("Shop.JoinEvent4").replace("&", "§"));
        shopLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getInstance().getConfig().getString("Shop.link").replace("&", "§")));
        shopLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
                (main.getInstance().getConfig().getString("Shop.Description").replace("&", "§")).create()));

        TextComponent twitterLink = new TextComponent
                (main.getInstance().getConfig().getString("Twitter.JoinEvent4").replace("&", "§"));
        twitterLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL,
                main.getInstance().getConfig().getString("Twitter.link").replace("&", "§")));
        twitterLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder(main.getInstance().getConfig().getString("Twitter.Description").replace("&", "§")).create()));
        TextComponent discordLink
                = new TextComponent(main.getInstance().getConfig().getString("Discord.JoinEvent4").replace("&", "§"));
        discordLink.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, main.getInstance().getConfig().getString("Discord.link").replace("&", "§")));
        discordLink.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
                (main.getInstance().getConfig().getString("Discord.Description").replace("&", "§")).create()));


        // A missing JoinEventN key makes getString return null, and the chained replace then
        // throws; that ends the handler, so no later line or link row is sent. Here '&' is
        // replaced before %player%, without translateAlternateColorCodes.
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent0")
                .replace("&", "§").replace("%player%", player.getName())
                .replace("<1>", "»").replace("&", "§").replace("<3>", "«")
                .replace("&", "§").replace("<2>", "◀ ▶").replace("&", "§")
                .replace("<4>", "◉").replace("&", "§").replace("<5>", "❤")
                .replace("&", "§").replace("<6>", "▋").replace("&", "§"));
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent1")
                .replace("&", "§").replace("%player%", player.getName())
                .replace("<1>", "»").replace("&", "§").replace("<3>", "«")
                .replace("&", "§").replace("<2>", "◀ ▶").replace("&", "§")
                .replace("<4>", "◉").replace("&", "§").replace("<5>", "❤")
                .replace("&", "§").replace("<6>", "▋").replace("&", "§"));
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent2")
                .replace("&", "§").replace("%player%", player.getName())
                .replace("<1>", "»").replace("&", "§").replace("<3>", "«")
                .replace("&", "§").replace("<2>", "◀ ▶").replace("&", "§")
                .replace("<4>", "◉").replace("&", "§").replace("<5>", "❤")
                .replace("&", "§").replace("<6>", "▋").replace("&", "§"));
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent3")
                .replace("&", "§").replace("%player%", player.getName())
                .replace("<1>", "»").replace("&", "§").replace("<3>", "«")
                .replace("&", "§").replace("<2>", "◀ ▶").replace("&", "§")
                .replace("<4>", "◉").replace("&", "§").replace("<5>", "❤")
                .replace("&", "§").replace("<6>", "▋").replace("&", "§"));
        // The four components go out as a single chat line, in the order web, shop, twitter,
        // discord, and each keeps its own click and hover. The row fills the slot between
        // JoinEvent3 and JoinEvent5, which matches the JoinEvent4 keys used for the labels.
        event.getPlayer().spigot().sendMessage(new BaseComponent[] { webLink, shopLink, twitterLink, discordLink });
        event.getPlayer().sendMessage(main.getInstance().getConfig().getString("JoinEvent5")
                .replace("&", "§").replace("%player%", player.getName())
                .replace("<1>", "»").replace("&", "§").replace("<3>", "«")
                .replace("&", "§").replace("<2>", "◀ ▶").replace("&", "§")
                .replace("<4>", "◉").replace("&", "§").replace("<5>", "❤")
                .replace("&", "§").replace("<6>", "▋").replace("&", "§"));
        // Last line of the welcome; JoinEvent6 gets the same substitutions as the other fixed
        // lines.
        event.getPlayer().sendMessage
                (main.getInstance().getConfig().getString("JoinEvent6")
                        .replace("&", "§").replace("%player%", player.getName())
                        .replace("<1>", "»").replace("&", "§").replace("<3>", "«")
                        .replace("&", "§").replace("<2>", "◀ ▶").replace("&", "§")
                        .replace("<4>", "◉").replace("&", "§").replace("<5>", "❤")
                        .replace("&", "§").replace("<6>", "▋").replace("&", "§"));
    }
}
