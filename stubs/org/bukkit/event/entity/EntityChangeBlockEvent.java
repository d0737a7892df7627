// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event {
    private final Entity entity;
    private final Block block;
    private final BlockData to;

    public EntityChangeBlockEvent(Entity entity, Block block, BlockData to) {
        this.entity = entity;
        this.block = block;
        this.to = to;
    }

    public Entity getEntity() { return entity; }
    public Block getBlock() { return block; }
    public Material getTo() { return to.material(); }
}
