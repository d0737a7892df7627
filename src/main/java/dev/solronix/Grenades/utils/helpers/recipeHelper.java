package dev.solronix.Grenades.utils.helpers;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.command.getOrSetRecipe;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.messaging;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class recipeHelper {

    /**
     * Prevents moving items outside the crafting slots when player is in recipe editor,
     * otherwise allows only picking up all items
     */
    public static void preventItemTransfer(InventoryClickEvent e) {
        // Raw slots 4-6, 13-15 and 22-24 form the 3x3 grid in columns 4-6 of the top inventory.
        // Only they stay clickable there; clicks in the bottom inventory pass.
        InventoryAction a = e.getAction();
        Player p = (Player) e.getWhoClicked();
        if (getOrSetRecipe.reditors.get(p) != null) {
            int s = e.getRawSlot();
            if (e.getView().getTopInventory().equals(e.getClickedInventory())) {
                switch (s) {
                    case 4: case 5: case 6: case 13: case 14: case 15: case 22: case 23: case 24: {
                        break;
                    }
                    default:
                        e.setCancelled(true);
                }
            }
        } else {
            if (!a.equals(InventoryAction.PICKUP_ALL))
            e.setCancelled(true);
        }
    }

    /**
     * If config lists "no-vanilla-recipes: true" this method will return false for any vanilla recipe, if not it will quickly determine the type of it
     */
    public static boolean isRecipeVanilla(ShapedRecipe r) {
        // With this flag set, every recipe counts as non-vanilla regardless of namespace.
        if (Core.cfg.getBoolean("no-vanilla-recipes")) return false;
        else {
            if (r.getKey().getNamespace().equalsIgnoreCase("minecraft")) return true;
            else return false;
        }
    }

    /**
     * Transforms given NBTItem into readable form and saves it into a file
     * @param PATH to config section
     * @param i is the object to save
     */
    public static void saveItemToFile(String PATH, NBTItem i) {

        // Layout is PATH.nbt.<TYPE>.<key>, TYPE being the upper-cased NBT type name. Types other
        // than int, double and string are written through getBoolean, which getItemFromFile reads
        // back only as NBTTAGBYTE.
        i.getKeys().forEach(key -> {
            String type = i.getType(key).toString().toUpperCase();
            String finalPath = PATH + ".nbt." + type + "." + key;
            switch(type) {
                case "NBTTAGINT": {
                    Core.recipes.set(finalPath, i.getInteger(key));
                    break;
                }
                case "NBTTAGDOUBLE": {
                    Core.recipes.set(finalPath, i.getDouble(key));
                    break;
                }
                case "NBTTAGSTRING": {
                    Core.recipes.set(finalPath, i.getString(key));
                    break;
                }
                default: {
                    Core.recipes.set(finalPath, i.getBoolean(key));
                };
            }

        });

        String fpath = PATH + ".item.";
        ItemMeta ism = i.getItem().getItemMeta();
        // § codes become & so the file can be edited by hand; getItemFromFile turns them back.
        Core.recipes.set(fpath + "display-name", ism.getDisplayName().replace('§', '&'));
        List<String> dalore = new ArrayList<>();
        if (ism.hasLore()) {
            for (int o = 0; o < ism.getLore().size(); o++) {
                dalore.add(ism.getLore().get(o).replace('§', '&'));
            }
        }
        Core.recipes.set(fpath + "lore", dalore);
        Core.recipes.set(fpath + "material", i.getItem().getType());
        Core.recipes.set(fpath + "amount", i.getItem().getAmount());
    }

    /**
     * Turns item that is saved in a file into a Bukkit recipe [ShapedRecipe] and registers it
     * @param rID is the ID of the recipe
     */
    public static void registerRecipe(int rID) {
        // The plugin namespace with key "rid<rID>" makes isRecipeVanilla treat it as non-vanilla.
        // The result is read from "<rID>.result".
        ShapedRecipe r = new ShapedRecipe(new NamespacedKey(Core.plugin, "rid" + rID), getItemFromFile(rID + ".result").getItem());
        // Grid slot i maps row-major to these letters through transformIntToChar.
        r.shape("qwe", "asd", "yxc");
        for (int i = 0; i != 9; i++) {
            char d = transformIntToChar(i);
            Material ingredient = Material.AIR;
            // A missing slot or "AIR" leaves the ingredient as AIR. Any other name must be a valid
            // Material or valueOf throws.
            if (Core.recipes.get(rID + ".recipe.workbench.slot." + i) != null
                    && !Core.recipes.getString(rID + ".recipe.workbench.slot." + i).equalsIgnoreCase("AIR")) {
                ingredient = Material.valueOf(Core.recipes.getString(rID + ".recipe.workbench.slot." + i));
            }
            r.setIngredient(d, ingredient);
        }
        Core.plugin.getServer().addRecipe(r);
        if (Core.debugMode) messaging.log("Registered recipe: rid" + rID);
    }

    /**
     * Loads ingredient from a file to a nice vanilla ItemStack, but still as NBTItem (because it still carries important NBT of grenade)
     */
    public static NBTItem getItemFromFile(String PATH) {
        // NBT is written onto this item first; material and amount from the file replace DIRT at
        // the end.
        NBTItem daitem = new NBTItem(new ItemStack(Material.DIRT));

        Core.recipes.getSection(PATH + ".nbt").keySet().forEach(section -> {
            // Entries are expected as TYPE.key. Dots become ";;" because split takes a regex,
            // where a bare "." matches any character. A key with further dots keeps only its first
            // part, and an entry without a dot throws.
            String[] p = section.replace(".",";;").split(";;");
            String type = p[0];
            String key = p[1];
            String finalPath = PATH + ".nbt." + type + "." + key;
            switch(type) {
                case "NBTTAGINT": {
                    daitem.setInteger(key, Core.recipes.getInt(finalPath));
                    break;
                }
                case "NBTTAGDOUBLE": {
                    daitem.setDouble(key, Core.recipes.getDouble(finalPath));
                    break;
                }
                case "NBTTAGSTRING": {
                    daitem.setString(key, Core.recipes.getString(finalPath));
                    break;
                }
                // Bytes are read back as booleans, the form the save's default branch writes.
                case "NBTTAGBYTE": {
                    daitem.setBoolean(key, Core.recipes.getBoolean(finalPath));
                    break;
                }
                case "NBTTAGCOMPOUND": {
                    daitem.setObject(key, Core.recipes.get(finalPath));
                    break;
                }
                default: {
                    messaging.log("Unrecognized nbt while getting item from file: " + type);
                }
            }
        });

        String fpath = PATH + ".item.";
        ItemMeta ism = daitem.getItem().getItemMeta();
        // display-name, lore and material must be present. Every "&", even a literal one, turns
        // into "§".
        ism.setDisplayName(Core.recipes.getString(fpath + "display-name").replaceAll("&", "§"));
        List<String> dalore = new ArrayList<>();
        for (int i = 0; i < Core.recipes.getList(fpath + "lore").size(); i++) {
            dalore.add(Core.recipes.getList(fpath + "lore").get(i).toString().replaceAll("&", "§"));
        }
        ism.setLore(dalore);
        daitem.getItem().setItemMeta(ism);
        daitem.getItem().setType(Material.valueOf(Core.recipes.getString(fpath + "material")));
        daitem.getItem().setAmount(Core.recipes.getInt(fpath + "amount"));

        return daitem;
    }

    /**
     * Stores slot id that is currently used in Recipe Editor into the file
     * @param PATH is the config path of the recipe
     * @param slot is taken from param of inventory event
     * @param ingredient is the item we want to store
     */
    public static void applyIngredient(String PATH, int slot, ItemStack ingredient) {
        // Maps editor slot to workbench index, row-major: slot 14, the grid center, becomes 4.
        // Slots outside the grid store nothing.
        int workbenchslot;
        switch(slot) {
            case 4: { workbenchslot = 0; break; }
            case 5: { workbenchslot = 1; break; }
            case 6: { workbenchslot = 2; break; }
            case 13: { workbenchslot = 3; break; }
            case 14: { workbenchslot = 4; break; }
            case 15: { workbenchslot = 5; break; }
            case 22: { workbenchslot = 6; break; }
            case 23: { workbenchslot = 7; break; }
            case 24: { workbenchslot = 8; break; }
            default: return;
        }
        //No need for the erase ingredient method, cuz it automatically gets overwritten
        Core.recipes.set(PATH + ".workbench.slot." + workbenchslot, ingredient.getType().toString());
    }

    /**
     * Order must match the shape in registerRecipe. Any i outside 0-8 yields 'a', the same as slot
     * 3.
     */
    public static char transformIntToChar(int i) { //qwe asd yxc
        char d = 'a';
        if (i == 0) d = 'q';
        if (i == 1) d = 'w';
        if (i == 2) d = 'e';
        if (i == 3) d = 'a';
        if (i == 4) d = 's';
        if (i == 5) d = 'd';
        if (i == 6) d = 'y';
        if (i == 7) d = 'x';
        if (i == 8) d = 'c';
        return d;
    }
}
