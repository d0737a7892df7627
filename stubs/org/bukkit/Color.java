// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

public record Color(int red, int green, int blue) {
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }
}
