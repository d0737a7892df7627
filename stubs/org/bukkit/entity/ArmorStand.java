// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
    private final EntityEquipment equipment = new EntityEquipment();
    private EulerAngle headPose = new EulerAngle(0, 0, 0);

    public void setVisible(boolean visible) { }
    public void setSmall(boolean small) { }
    public EntityEquipment getEquipment() { return equipment; }
    public EulerAngle getHeadPose() { return headPose; }
    public void setHeadPose(EulerAngle pose) { headPose = pose; }
}
