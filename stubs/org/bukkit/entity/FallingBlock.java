// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.inventory.ItemStack;

/** Landing on AIR it becomes its block, unless the change is cancelled; elsewhere it drops as an item. */
public class FallingBlock extends Entity {
    private final BlockData data;

    public FallingBlock(BlockData data) { this.data = data; }

    @Override
    protected void landed() {
        Block b = getLocation().getBlock();
        if (b.getType() == Material.AIR) {
            EntityChangeBlockEvent e = new EntityChangeBlockEvent(this, b, data);
            callEvent(e);
            if (!e.isCancelled()) b.setType(data.material());
        } else {
            Item drop = (Item) getWorld().spawnEntity(getLocation(), EntityType.DROPPED_ITEM);
            drop.setItemStack(new ItemStack(data.material()));
            EntityDropItemEvent e = new EntityDropItemEvent(this, drop);
            callEvent(e);
            if (e.isCancelled()) drop.remove();
        }
        remove();
    }

    @Override
    public String toString() { return super.toString() + " " + data.material(); }
}
