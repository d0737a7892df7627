/*
 * Its explosion handler has an empty body, so the given blocks stay as they were.
 */
package dev.solronix.Grenades.event.etypes;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.Listener;

public class shield implements Listener {

    public static void shieldBOOM(final List<Block> blocks, Location core){
    }
}
