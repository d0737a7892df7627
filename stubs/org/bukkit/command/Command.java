// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
