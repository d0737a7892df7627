/*
 * Validates grenade items by their NBT tags and writes a grenade's settings from the grenades
 * config onto an item. isValid checks the ISGRENADE flag, the GID and its config entry. When the
 * item's stored version is older than the config's, it calls setupGrenade with force to rewrite
 * the tags in place. setupGrenade copies each configured field into NBT, merges the tags onto the
 * stack, then sets the display name and lore.
 */
package dev.solronix.Grenades.utils;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class creator {

    public static boolean isValid(ItemStack is){
        if(is.getType() == Material.AIR)
            return false;
        if(!new NBTItem(is).getBoolean("ISGRENADE")) return false;
        NBTItem nbti = new NBTItem(is);
        Integer GID = nbti.getInteger("GID");
        if(GID == null)
            return false;
        // An unknown GID makes the item invalid; the cause is logged only in debug mode.
        if(Core.grenades.get("" + GID) == null){
            if(Core.debugMode)
                messaging.log("Grenade with GID: " + GID + " not found!");
            return false;
        }
        // With stored version 1 and config version 2 the passed stack is rewritten, and it still
        // counts as valid afterwards.
        int GVERSION = nbti.getInteger("GVERSION");
        int LGVERSION = Core.grenades.getInt(GID + ".version");
        if(GVERSION < LGVERSION){
            if(Core.debugMode)
                messaging.log("&7Updating grenade (GID: &d'" + GID + "'&7) from version '" + GVERSION + "' to '" + LGVERSION + "'");
            setupGrenade(is, GID, true);
        }


        return true;
    }

    public static void setupGrenade(ItemStack is, Integer grenadeID, boolean force){
        NBTItem nbti = new NBTItem(is);
        // A GID of 0 counts as not yet a grenade; any other value is kept unless force is set.
        if(nbti.getInteger("GID") != 0 && !force){
            messaging.log("Tried to setup item which is already a grenade! GID: " + nbti.getInteger("GID"));
            return;
        }
        // Unknown IDs are logged and leave the item untouched.
        if(Core.grenades.get(grenadeID + "") == null){
            messaging.log("Invalid grenade ID! Please make sure its in the config: " + grenadeID);
            return;
        }

        nbti.setInteger("GID", grenadeID);
        nbti.setBoolean("ISGRENADE", true);

        // GVERSION records the config version so isValid can later spot items older than the
        // config.
        nbti.setInteger("GVERSION", Core.grenades.getInt(grenadeID + ".version"));
        nbti.setString("PARTICLE", Core.grenades.getString(grenadeID + ".item.particle.explode.type"));
        nbti.setString("SHAPE", Core.grenades.getString(grenadeID + ".item.particle.explode.shape"));
        nbti.setInteger("PARTICLECOUNT", Core.grenades.getInt(grenadeID + ".item.particle.explode.count"));
        nbti.setDouble("PARTICLEOFFSETX", Core.grenades.getDouble(grenadeID + ".item.particle.explode.offsetx"));
        nbti.setDouble("PARTICLEOFFSETY", Core.grenades.getDouble(grenadeID + ".item.particle.explode.offsety"));
        nbti.setDouble("PARTICLEOFFSETZ", Core.grenades.getDouble(grenadeID + ".item.particle.explode.offsetz"));
        nbti.setString("PARTICLECOLOR", Core.grenades.getString(grenadeID + ".item.particle.explode.color"));
        nbti.setString("PARTICLECOLORFADE", Core.grenades.getString(grenadeID + ".item.particle.explode.colorfade"));
        nbti.setString("TRAIL", Core.grenades.getString(grenadeID + ".item.particle.trail.type"));
        nbti.setInteger("TRAILCOUNT", Core.grenades.getInt(grenadeID + ".item.particle.trail.count"));
        nbti.setInteger("TRAILSIZE", Core.grenades.getInt(grenadeID + ".item.particle.trail.size"));
        nbti.setString("TRAILCOLOR", Core.grenades.getString(grenadeID + ".item.particle.trail.color"));
        nbti.setDouble("TRAILOFFSETX", Core.grenades.getDouble(grenadeID + ".item.particle.trail.offsetx"));
        nbti.setDouble("TRAILOFFSETY", Core.grenades.getDouble(grenadeID + ".item.particle.trail.offsety"));
        nbti.setDouble("TRAILOFFSETZ", Core.grenades.getDouble(grenadeID + ".item.particle.trail.offsetz"));
        nbti.setBoolean("GLOW", Core.grenades.getBoolean(grenadeID + ".item.glow"));
        nbti.setBoolean("COUNTDOWN", Core.grenades.getBoolean(grenadeID + ".item.countdown.enabled"));
        nbti.setInteger("COUNTDOWNTIME", Core.grenades.getInt(grenadeID + ".item.countdown.time"));
        nbti.setInteger("POWER", Core.grenades.getInt(grenadeID + ".item.power"));
        nbti.setBoolean("FIRE", Core.grenades.getBoolean(grenadeID + ".item.fire"));
        nbti.setBoolean("DESTROYBLOCKS", Core.grenades.getBoolean(grenadeID + ".item.destroy-blocks"));
        nbti.setString("MODEL", Core.grenades.getString(grenadeID + ".item.model").toUpperCase());
        nbti.setString("CRAFTPERM", Core.grenades.getString(grenadeID + ".craft.perm"));
        nbti.setString("SOUND", Core.grenades.getString(grenadeID + ".item.sound.type"));
        nbti.setInteger("VOLUME", Core.grenades.getInt(grenadeID + ".item.sound.volume"));
        nbti.setDouble("PITCH", Core.grenades.getDouble(grenadeID + ".item.sound.pitch"));
        nbti.setString("EXPLOSIONTYPE", Core.grenades.getString(grenadeID + ".item.explosion-type"));

        // The tags are merged onto the stack before its meta is read, so the meta written back
        // below comes from the tagged item.
        nbti.mergeNBT(is);

        ItemMeta ism = is.getItemMeta();
        // The display name converts & only where a valid color code follows, whereas the lore loop
        // below replaces every & with the section sign.
        ism.setDisplayName(ChatColor.translateAlternateColorCodes('&', Core.grenades.getString(grenadeID + ".item.display-name")));
        List<String> dalore = new ArrayList<>();
        for(int i = 0; i < Core.grenades.getList(grenadeID + ".item.lore").size(); i++)
            dalore.add(Core.grenades.getList(grenadeID + ".item.lore").get(i).toString().replaceAll("&", "\u00a7"));

        ism.setLore(dalore);
        is.setItemMeta(ism);
    }
}
