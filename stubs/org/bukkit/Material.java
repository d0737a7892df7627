// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, STONE, DIRT, BEDROCK, CHEST, LAVA, WATER, COBWEB, GREEN_WOOL, RED_WOOL, STRING, REPEATER, COMPARATOR,
    GREEN_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, LIGHT_GRAY_STAINED_GLASS_PANE, WRITABLE_BOOK, CRAFTING_TABLE,
    MAP, NAME_TAG, FIREWORK_STAR, GUNPOWDER, IRON_INGOT;

    public BlockData createBlockData() { return new BlockData(this); }
}
