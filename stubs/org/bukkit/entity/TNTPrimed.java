// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityExplodeEvent;

/** Counts its fuse down each tick; at zero every non-AIR block within its yield goes into an EntityExplodeEvent. */
public class TNTPrimed extends Entity {
    private int fuse = 80;
    private float yield = 4;
    private boolean incendiary;

    public void setFuseTicks(int ticks) { fuse = ticks; }
    public void setYield(float yield) { this.yield = yield; }
    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
    /**
     * Ignored in this stub; in Bukkit it sets the entity that getSource returns.
     */
    public void setSource(Entity source) { }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) explode();
    }

    private void explode() {
        Location c = getLocation();
        Server.print("explosion at " + c + " power " + yield + (incendiary ? " with fire" : ""));
        List<Block> blocks = new ArrayList<>();
        int r = (int) Math.ceil(yield);
        for (int x = c.getBlockX() - r; x <= c.getBlockX() + r; x++)
            for (int y = c.getBlockY() - r; y <= c.getBlockY() + r; y++)
                for (int z = c.getBlockZ() - r; z <= c.getBlockZ() + r; z++) {
                    Block b = getWorld().getBlockAt(x, y, z);
                    double dx = x + 0.5 - c.getX(), dy = y + 0.5 - c.getY(), dz = z + 0.5 - c.getZ();
                    // Every non-AIR block in range is taken here, whereas Bukkit weighs each
                    // block's blast resistance.
                    if (b.getType() != Material.AIR && dx * dx + dy * dy + dz * dz <= yield * yield) blocks.add(b);
                }
        EntityExplodeEvent e = new EntityExplodeEvent(this, blocks);
        callEvent(e);
        if (!e.isCancelled()) e.blockList().forEach(b -> b.setType(Material.AIR));
        remove();
    }
}
