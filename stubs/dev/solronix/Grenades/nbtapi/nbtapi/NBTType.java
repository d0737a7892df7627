// Stand-in for the NBT library the plug-in bundles (not served here): tags live on the stand-in host's ItemMeta; see README.
package dev.solronix.Grenades.nbtapi.nbtapi;

public enum NBTType { NBTTagByte, NBTTagInt, NBTTagDouble, NBTTagString, NBTTagCompound }
