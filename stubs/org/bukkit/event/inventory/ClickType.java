// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event.inventory;

public enum ClickType { LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT }
