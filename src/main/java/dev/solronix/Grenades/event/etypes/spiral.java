/*
 * Moves the listed blocks into a rising spiral above the ground under the core, emptying the list
 * as each block's type is copied and the original cleared.
 */
package dev.solronix.Grenades.event.etypes;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.event.explosion;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class spiral extends explosion{

    public static void spiralBOOM(final List<Block> blocks, Location core){
        final World w = core.getWorld();
        Location loc = core;
        double y = 0;
        double placed = 0;
        double maxSpiralHeight = Core.cfg.getDouble("spiral-max-height");

        // Steps down to the first non-air block, moving core itself, and gives up below Y 0.
        while(loc.getBlock().getType() == Material.AIR){
            loc.subtract(0, 1, 0);
            if(loc.getY() < 0)
                return;
        }

        while(blocks.size() > 0){

            if(placed >= maxSpiralHeight) {
                y = 0;
                loc = blocks.get(Core.random.nextInt(blocks.size())).getLocation();
                placed = 0;
            }

            // The angle in radians is the remaining block count taken as degrees, and the radius
            // shrinks with it, so 360 blocks give a radius of about 0.41.
            double radians = Math.toRadians(blocks.size());

            double x = (Math.cos(radians) * (-radians * 0.065));
            double z = (Math.sin(radians) * (-radians * 0.065));

            loc.add(x, y, z);

            w.getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()).setType(blocks.get(0).getType());

            loc.subtract(x, y, z);

            y = y + 0.065;

            blocks.get(0).setType(Material.AIR);
            blocks.remove(0);

            placed += 0.065;
        }
    }
}
