package dev.solronix.Grenades.event.etypes;

import dev.solronix.Grenades.event.explosion;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Moves blocks to an offset position and clears the originals, lifting each one a step higher
 * while it sits above the first block.
 */
public class amprototype extends explosion{

    public static void amprototypeBOOM(final List<Block> blocks, Location core){
        int offsetX = 0;
        int offsetY = 0;
        int offsetZ = 0;

        // An empty block list throws here.
        Block previous = blocks.get(0);
        for(int i = 0; i < blocks.size(); i++){
            Block b = blocks.get(i);

            b.getLocation().setY(core.getY());

            if(previous.getY() < b.getY())
                offsetY += 1;
            else
                offsetY = 0;

            b.getWorld().getBlockAt((int) b.getX() + offsetX, (int) b.getY() + offsetY, (int) b.getZ() + offsetZ).setType(b.getType());

            // With this second increment, only blocks at even indexes are moved.
            i++;
            b.setType(Material.AIR);
        }
    }

}
