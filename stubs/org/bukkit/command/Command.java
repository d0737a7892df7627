// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.command;

public class Command {
}
