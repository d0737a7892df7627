// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.util;

public record EulerAngle(double x, double y, double z) {
    public EulerAngle add(double x, double y, double z) { return new EulerAngle(this.x + x, this.y + y, this.z + z); }
}
