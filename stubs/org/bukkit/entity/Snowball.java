// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

/** A snowball that lands is gone. */
public class Snowball extends Entity {
    @Override
    protected void landed() { remove(); }
}
