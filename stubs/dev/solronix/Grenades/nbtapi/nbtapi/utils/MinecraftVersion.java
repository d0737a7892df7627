// Stand-in for the NBT library the plug-in bundles (not served here): tags live on the stand-in host's ItemMeta; see README.
package dev.solronix.Grenades.nbtapi.nbtapi.utils;

/** The game versions the annotations in utils.annotations name; no constant is named yet. */
public enum MinecraftVersion { }
