// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

public class EntityEquipment {
    public void setHelmet(ItemStack helmet, boolean silent) { }
}
