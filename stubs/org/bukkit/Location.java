// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setY(double y) { this.y = y; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Block getBlock() { return world.getBlockAt(this); }

    public Location add(double x, double y, double z) {
        this.x += x; this.y += y; this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }

    public Vector getDirection() {
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        return new Vector(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
    }

    @Override
    public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

    /**
     * Only the coordinates are printed here, to one decimal; the Bukkit class's text also names
     * the world, pitch and yaw.
     */
    @Override
    public String toString() { return String.format("%.1f, %.1f, %.1f", x, y, z); }
}
