/*
 * Builds the 27-slot Grenade validator menu that shows a player's grenade settings. open moves the
 * player's pending entry from Core.oweditems into Core.validators and opens the menu. get creates
 * the inventory, and fill places one icon per setting at fixed slots, with the grenade item itself
 * at slot 13. makeItem reads each value from the player's Core.validators entry, so fill needs
 * that entry to exist.
 */
package dev.solronix.Grenades.utils;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class validator {
    public static void open(Player p){
        // A pending item replaces any earlier validator entry; without one, the existing entry is
        // reused as it is.
        if (Core.oweditems.get(p) != null) {
            Core.validators.put(p, Core.oweditems.get(p));
            Core.oweditems.remove(p);
        }
        p.openInventory(get(p));
    }

    public static Inventory get(Player p){
        Inventory inv = Bukkit.createInventory(null, 27, "Grenade validator");
        fill(inv, p);
        return inv;
    }

    /**
     * Slots follow a 3x9 grid: 0–8 is the top row, 9–17 the middle and 18–26 the bottom, so slot
     * 13 is the centre.
     */
    public static void fill(Inventory inv, Player p){
        inv.setItem(0, makeItem("Fire", "FIRE", "boolean", p));
        inv.setItem(1, makeItem("Glow", "GLOW", "boolean", p));
        inv.setItem(2, makeItem("Countdown", "COUNTDOWN", "boolean", p));
        inv.setItem(3, makeItem("Destroy blocks", "DESTROYBLOCKS", "boolean", p));

        inv.setItem(11, makeItem("Countdown time", "COUNTDOWNTIME", "integer", p));
        inv.setItem(9, makeItem("Power", "POWER", "integer", p));
        inv.setItem(10, makeItem("Model", "MODEL", "string", p));

        inv.setItem(18, makeItem("Sound", "SOUND", "string", p));
        inv.setItem(19, makeItem("Volume", "VOLUME", "integer", p));
        inv.setItem(20, makeItem("Pitch", "PITCH", "double", p));

        inv.setItem(23, makeItem("Shape", "SHAPE", "string", p));
        inv.setItem(24, makeItem("Explosion type", "EXPLOSIONTYPE", "string", p));
        inv.setItem(5, makeItem("Particle", "PARTICLE", "string", p));
        inv.setItem(6, makeItem("Particle count", "PARTICLECOUNT", "integer", p));
        inv.setItem(7, makeItem("Particle color", "PARTICLECOLOR", "string", p));
        inv.setItem(8, makeItem("Particle color fade", "PARTICLECOLORFADE", "string", p));
        inv.setItem(13, Core.validators.get(p).getItem());
        inv.setItem(14, makeItem("Trail particle", "TRAIL", "string", p));
        inv.setItem(15, makeItem("Trail count", "TRAILCOUNT", "integer", p));
        inv.setItem(16, makeItem("Trail color", "TRAILCOLOR", "string", p));
    }

    /**
     * Starts as bedrock, which stays the icon only when type matches no case; the name and lore
     * then stay plain.
     */
    private static ItemStack makeItem(String name, String path, String type, Player p){
        Material m = Material.BEDROCK;
        ItemStack is = new ItemStack(m, 1);
        ItemMeta ism = is.getItemMeta();

        ArrayList<String> lore = new ArrayList<>();
        String thename = name;
        // The icon material shows the kind and state: green or red wool for booleans, string for
        // text, a repeater for integers and a comparator for doubles. Only non-boolean names show
        // the current value.
        switch (type) {
            case "boolean" -> {
                boolean b = Core.validators.get(p).getBoolean(path);
                String bs;
                if (b) {
                    bs = "§a§oon";
                } else {
                    bs = "§c§ooff";
                }
                if (b) {
                    m = Material.GREEN_WOOL;
                } else {
                    m = Material.RED_WOOL;
                }
                lore.add("§7§oClick to toggle" + bs);
            }
            case "string" -> {
                thename = name + ": §6§o" + Core.validators.get(p).getString(path);
                lore.add("§7§oClick to type a new value in chat");
                m = Material.STRING;
            }
            case "integer" -> {
                int i = Core.validators.get(p).getInteger(path);
                thename = name + ": §6§o" + i;
                lore.add("§2§l+1     §c§l-1");
                lore.add("§7§o(left click)             (right click)");
                lore.add("§2");
                lore.add("§7§o(shift click) = x10");
                m = Material.REPEATER;
            }
            case "double" -> {
                double d = Core.validators.get(p).getDouble(path);
                thename = name + ": §6§o" + d;
                lore.add("§2§l+0.1     §c§l-0.1");
                lore.add("§7§o(left click)            (right click)");
                m = Material.COMPARATOR;
            }
        }
        is.setType(m);
        ism.setDisplayName(thename);
        ism.setLore(lore);
        is.setItemMeta(ism);
        // PATH and TYPE are written into the stack's NBT so a clicked icon carries its setting key
        // and kind; the lore only describes the click controls.
        NBTItem t = new NBTItem(is);
        t.setString("PATH", path);
        t.setString("TYPE", type);
        t.applyNBT(is);
        return is;
    }
}
