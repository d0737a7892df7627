// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

public class Arrow extends Entity {
    public void setDamage(double damage) { }
}
