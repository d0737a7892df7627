/*
 * Sets every listed block whose Y lies within a configured depth below the core, inclusive, to the
 * named material.
 */
package dev.solronix.Grenades.event.etypes;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.event.explosion;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class replace extends explosion{

    public static void replaceBOOM(final List<Block> blocks, Location core, String material){
        // The per-material depth overrides the default only when above zero; with core Y 64 and
        // depth 3, blocks at Y 61 to 64 change.
        int o = Core.cfg.getInt("replacers-depth.default");
        if(Core.cfg.getInt("replacers-depth." + material.toLowerCase()) > 0)
            o = Core.cfg.getInt("replacers-depth." + material.toLowerCase());

        for(int i = 0; i < blocks.size(); i++){

            Block b = blocks.get(i);
            if (core.getY() - o <= b.getY() && b.getY() <= core.getY())
                b.setType(Material.valueOf(material));
        }
    }

}
