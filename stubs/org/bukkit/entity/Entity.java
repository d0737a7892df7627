// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/**
 * Off the ground an entity moves by its velocity under gravity each tick; coming down into a block
 * that is neither AIR nor liquid, it stops on top of it.
 */
public class Entity {
    private static final double GRAVITY = 0.04;
    private Location location;
    private Vector velocity = new Vector();
    private boolean onGround, valid = true, glowing;
    private String customName;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }
    public boolean isOnGround() { return onGround; }
    public boolean isValid() { return valid; }
    public void remove() { valid = false; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    /**
     * The flag is dropped in this stub; in Bukkit it sets whether the custom name shows above the
     * entity.
     */
    public void setCustomNameVisible(boolean visible) { }
    public void setGlowing(boolean glowing) { this.glowing = glowing; }
    /**
     * Ignored in this stub; in Bukkit it marks the entity invulnerable, as isInvulnerable then
     * reports.
     */
    public void setInvulnerable(boolean invulnerable) { }
    /**
     * Ignored here; in Bukkit it stops the entity making sounds.
     */
    public void setSilent(boolean silent) { }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    public boolean teleport(Location l) {
        location = l.clone();
        onGround = false;
        return true;
    }

    private static boolean solid(Block b) { return b.getType() != Material.AIR && !b.isLiquid(); }

    public void tick() {
        Block below = getWorld().getBlockAt(location.clone().subtract(0, 0.01, 0));
        if (onGround && velocity.getY() <= 0 && solid(below)) return;
        onGround = false;
        velocity.setY(velocity.getY() - GRAVITY);
        int steps = (int) Math.ceil(velocity.length() / 0.5);
        for (int i = 0; i < steps; i++) {
            Location next = location.clone().add(velocity.getX() / steps, velocity.getY() / steps, velocity.getZ() / steps);
            if (velocity.getY() < 0 && solid(next.getBlock())) {
                location = next.add(0, Math.floor(next.getY()) + 1 - next.getY(), 0);
                velocity = new Vector();
                onGround = true;
                landed();
                return;
            }
            location = next;
        }
    }

    /** What an entity does when it comes to rest on the ground. */
    protected void landed() { }

    protected void callEvent(org.bukkit.event.Event e) { Bukkit.getServer().getPluginManager().callEvent(e); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + location + (onGround ? " on the ground" : "")
                + (customName == null ? "" : " named '" + customName + "'") + (glowing ? " glowing" : "") + " " + data;
    }
}
