// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.Inventory;

/**
 * One flat world: every block below y 64 is STONE, the rest AIR. Only the blocks that differ are
 * kept, with the inventories of chests.
 */
public class World {
    private final Map<List<Integer>, Material> changed = new LinkedHashMap<>();
    private final Map<List<Integer>, Inventory> chests = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public Material typeAt(int x, int y, int z) {
        return changed.getOrDefault(List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material m) {
        List<Integer> key = List.of(x, y, z);
        if (m != Material.CHEST) chests.remove(key);
        if (m == (y < 64 ? Material.STONE : Material.AIR)) changed.remove(key);
        else changed.put(key, m);
    }

    public Inventory chestInventory(Block b) {
        return chests.computeIfAbsent(List.of(b.getX(), b.getY(), b.getZ()), k -> new Inventory(new Chest(b), 27, "Chest"));
    }

    public Map<List<Integer>, Material> getChangedBlocks() { return changed; }
    /**
     * The world's own list is returned, so changes to it change the world; Bukkit returns a new
     * list.
     */
    public List<Entity> getEntities() { return entities; }

    public Entity spawnEntity(Location l, EntityType type) {
        Entity e = switch (type) {
            case ARMOR_STAND -> new ArmorStand();
            case PRIMED_TNT -> new TNTPrimed();
            case ARROW -> new Arrow();
            case SNOWBALL -> new Snowball();
            case DROPPED_ITEM -> new Item();
        };
        return add(e, l);
    }

    public FallingBlock spawnFallingBlock(Location l, BlockData data) { return add(new FallingBlock(data), l); }

    private <E extends Entity> E add(E e, Location l) {
        e.teleport(l);
        entities.add(e);
        return e;
    }

    public void spawnParticle(Particle p, Location l, int count) { spawnParticle(p, l, count, null); }

    public <T> void spawnParticle(Particle p, Location l, int count, T data) {
        Server.print("particle " + p + " x" + count + " at " + l + (data == null ? "" : " " + data));
    }

    /**
     * The offsets are dropped here; Bukkit uses them as the random spread of the particles around
     * the location.
     */
    public void spawnParticle(Particle p, Location l, int count, double ox, double oy, double oz) {
        spawnParticle(p, l, count, null);
    }

    public <T> void spawnParticle(Particle p, Location l, int count, double ox, double oy, double oz, T data) {
        spawnParticle(p, l, count, data);
    }

    public void playSound(Location l, Sound s, float volume, float pitch) {
        Server.print("sound " + s + " volume " + volume + " pitch " + pitch + " at " + l);
    }

    /** Moves every entity once; the ones that are gone leave the world. */
    public void tick() {
        new ArrayList<>(entities).forEach(e -> { if (e.isValid()) e.tick(); });
        entities.removeIf(e -> !e.isValid());
    }
}
