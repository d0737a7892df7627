// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) { Server.print("[server] " + message); }
}
