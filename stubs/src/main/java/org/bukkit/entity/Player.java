// Stand-in for the Bukkit API (not the real one): a player of the console host. What it
// receives is printed behind its name; components with their link and hover text.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle) {
        System.out.println("[" + name + "] (título) " + title + " | " + subtitle);
    }

    /** Operators hold the permissions that plugin.yml grants to operators. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder();
            for (BaseComponent component : components) {
                line.append(component.toLegacyText());
                if (component.getClickEvent() != null) {
                    line.append(" <").append(component.getClickEvent().getValue()).append('>');
                }
                if (component.getHoverEvent() != null) {
                    Object hover = ((Text) component.getHoverEvent().getContents().get(0)).getValue();
                    line.append(" (").append(hover instanceof BaseComponent[] text ? BaseComponent.toLegacyText(text) : hover).append(')');
                }
            }
            Player.this.sendMessage(line.toString());
        }
    }
}
