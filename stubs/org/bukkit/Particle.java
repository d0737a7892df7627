// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

public enum Particle {
    REDSTONE, EXPLOSION_LARGE, FLAME;

    public record DustOptions(Color color, float size) { }
}
