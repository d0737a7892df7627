// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material material) { }
