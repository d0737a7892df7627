// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

public enum Particle {
    REDSTONE, EXPLOSION_LARGE, FLAME, SMOKE_NORMAL;

    public record DustOptions(Color color, float size) { }
}
