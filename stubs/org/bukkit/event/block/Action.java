// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR }
