// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event;

/** Handlers run in this order, LOWEST first, MONITOR last. */
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
