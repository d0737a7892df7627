package dev.solronix.Grenades.event.etypes;

import dev.solronix.Grenades.event.explosion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class antimatter extends explosion{

    public static void amBOOM(final List<Block> blocks, Location core){
        // Every type is read and every block cleared before any is placed, so a target that is
        // itself in the list, or a block at core height, is not lost.
        List<Material> types = new ArrayList<>();
        for (Block b : blocks) { types.add(b.getType()); b.setType(Material.AIR); }
        for(int i = 0; i < blocks.size(); i++){
            Block b = blocks.get(i);

            // Mirrors each block through the core's height. For example, core y 64 and block y 70
            // give y 58.
            double newY = core.getY() - b.getY();
            double finalY = core.getY() + newY;

            b.getWorld().getBlockAt((int) b.getX(), (int) finalY, (int) b.getZ()).setType(types.get(i));
        }
    }

}
