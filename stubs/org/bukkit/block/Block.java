// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world; this.x = x; this.y = y; this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Material getType() { return world.typeAt(x, y, z); }
    public void setType(Material m) { world.setTypeAt(x, y, z, m); }
    public boolean isLiquid() { return getType() == Material.WATER || getType() == Material.LAVA; }
    public BlockState getState() { return getType() == Material.CHEST ? new Chest(this) : new BlockState(this); }

    public Collection<ItemStack> getDrops() {
        // Each block other than AIR drops one item of its own type here; Bukkit follows the game's
        // loot rules, so that STONE, for example, drops cobblestone.
        return getType() == Material.AIR ? List.of() : List.of(new ItemStack(getType()));
    }

    /** Drops the block (and a chest's contents) as items and leaves AIR. */
    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        List<ItemStack> drops = new java.util.ArrayList<>(getDrops());
        if (getType() == Material.CHEST) {
            for (ItemStack s : ((Chest) getState()).getInventory().getContents()) if (s != null) drops.add(s);
        }
        drops.forEach(d -> ((Item) world.spawnEntity(getLocation().add(0.5, 0, 0.5), EntityType.DROPPED_ITEM)).setItemStack(d));
        setType(Material.AIR);
        return true;
    }
}
