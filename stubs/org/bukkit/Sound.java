// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit;

public enum Sound { ENTITY_GENERIC_EXPLODE }
