// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {
    protected final Block block;

    public BlockState(Block block) { this.block = block; }

    public Location getLocation() { return block.getLocation(); }
}
