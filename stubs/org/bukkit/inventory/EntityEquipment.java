// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;

    public void setHelmet(ItemStack helmet, boolean silent) { this.helmet = helmet; }
}
