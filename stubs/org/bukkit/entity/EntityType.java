// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.entity;

public enum EntityType { ARMOR_STAND, PRIMED_TNT, ARROW, SNOWBALL, DROPPED_ITEM }
