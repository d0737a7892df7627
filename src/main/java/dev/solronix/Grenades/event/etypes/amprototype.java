package dev.solronix.Grenades.event.etypes;

import dev.solronix.Grenades.event.explosion;

import java.util.ArrayList;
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
        // Every type is read and every block cleared before any is placed, so a block with no
        // offset stays, and one lifted onto another in the list does not replace it.
        List<Material> types = new ArrayList<>();
        for (Block b : blocks) { types.add(b.getType()); b.setType(Material.AIR); }
        for(int i = 0; i < blocks.size(); i++){
            Block b = blocks.get(i);

            b.getLocation().setY(core.getY());

            if(previous.getY() < b.getY())
                offsetY += 1;
            else
                offsetY = 0;

            b.getWorld().getBlockAt((int) b.getX() + offsetX, (int) b.getY() + offsetY, (int) b.getZ() + offsetZ).setType(types.get(i));
        }
    }

}
