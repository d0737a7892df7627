// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerChatEvent extends Event {
    private final Player player;
    private final String message;

    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    public static HandlerList getHandlerList() { return HandlerList.of(AsyncPlayerChatEvent.class); }
}
