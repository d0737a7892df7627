/*
 * Opens a 27-slot chest window for the held grenade. With getrecipe the window pages through the
 * grenade's crafting recipes; with setrecipe it lets the player lay out a new grid and save it to
 * recipes.yml. The grid takes slots 4-6, 13-15 and 22-24, slot 10 shows the grenade, 21 and 25
 * page back and forward, and 26 saves in edit mode. getRecipe fills recipators, and reditors when
 * editing, before it builds the window; onClick reads those maps to decide what a click does, and
 * onClose clears both. The page, the recipe count and the shown item are static and come from the
 * last getRecipe call.
 */
package dev.solronix.Grenades.command;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.helpers.recipeHelper;
import dev.solronix.Grenades.utils.messaging;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class getOrSetRecipe extends cmd implements Listener {

    private static int recipesforitem = 0;
    private static int currentpage = 0;
    private static ItemStack reciping;
    /**
     * Holds the players in edit mode; fillRecipeGUI and onClick branch on whether the player has
     * an entry here.
     */
    public static HashMap<Player, NBTItem> reditors;

    public static void getRecipe(CommandSender sender, Command command, String label, String[] args) {
        // For getrecipe, the held item needs at least one recipe, and the first one, where the
        // window opens, must not be vanilla.
        if (!args[0].equalsIgnoreCase("setrecipe")) {
            if (Core.plugin.getServer().getRecipesFor(is).size() == 0 || recipeHelper.isRecipeVanilla((ShapedRecipe) Core.plugin.getServer().getRecipesFor(is).get(0))) {
                messaging.whisper("command.getrecipe.norecipesfound", p);
                return;
            }
        }

        // setrecipe reaches this point without the recipe check, so a grenade with no recipe opens
        // an empty grid to fill.
        if (!isValid) {
            messaging.whisper("command.isvalid.false", p);
            return;
        }
        currentpage = 0;
        // Counts every recipe the server has for the item, vanilla ones included; the next button
        // checks each step for vanilla.
        recipesforitem = Core.plugin.getServer().getRecipesFor(is).size();
        Core.recipators.put(p, new NBTItem(is));
        reciping = Core.recipators.get(p).getItem();


        Inventory inv = Bukkit.createInventory(null, 27, "Recipes for: " + is.getItemMeta().getDisplayName());
        p.openInventory(inv);
        // Must come before fillRecipeGUI, which reads reditors to choose between drawing a recipe
        // and drawing the save button.
        if (args[0].equalsIgnoreCase("setrecipe")) reditors.put(p, new NBTItem(reciping));

        fillRecipeGUI(inv);
    }

    @EventHandler
    private void onClick(InventoryClickEvent e) {
        // Clicks by players who have no recipe window open are ignored.
        if (Core.recipators.get(e.getWhoClicked()) == null) return;
        // The clicking player, not cmd's p, which holds whoever sent the last command.
        Player p = (Player) e.getWhoClicked();
        recipeHelper.preventItemTransfer(e);
        try {
            // An inventory with a location, such as the player's own, is left alone, while the
            // window, made with a null holder, has none. A click outside any inventory makes
            // getClickedInventory null, and the catch cancels that click.
            if (e.getClickedInventory().getLocation() != null) return;

            // only handle the GUI that shows this player's grenade
            if (e.getClickedInventory().getItem(10) != null && !new NBTItem(e.getClickedInventory().getItem(10)).equals(Core.recipators.get(e.getWhoClicked())))
                return;
        } catch (NullPointerException ex){
            e.setCancelled(true);
            return;
        }

        // Going back stops at page 0; on page 0 the click only sends a message.
        if (e.getRawSlot() == 21) { // previous
            if (currentpage - 1 > -1) currentpage--;
            else messaging.whisper("command.getrecipe.norecipefound", p);
        }
        if (e.getRawSlot() == 25) {

            // Advances only while another recipe exists and that recipe is not vanilla.
            if (currentpage + 1 < recipesforitem) {
                if (!recipeHelper.isRecipeVanilla((ShapedRecipe) Core.plugin.getServer().getRecipesFor(reciping).get(currentpage+1)))
                    currentpage++;
                else
                    messaging.whisper("command.getrecipe.norecipefound", p);
            }else messaging.whisper("command.getrecipe.norecipefound", p);
        }

        // In edit mode the grid slots fall through without cancelling, so items can be placed in
        // them; every other slot except 26 is cancelled.
        if (reditors.get(p) != null){
            switch (e.getRawSlot()) {
                case 4, 5, 6, 13, 14, 15, 22, 23, 24 -> {
                } //do nothing
                case 26 -> {
                    int free = 0;
                    // free becomes the index of a section whose result matches the held grenade,
                    // or one past the last section. With sections 0-2 and no match, free is 3. A
                    // matching recipe is unregistered first so its key can be registered again.
                    // The search stops at the first match.
                    for (int x = 0; Core.recipes.get(x + "") != null; x++) {
                        if (recipeHelper.getItemFromFile(x + ".result").getItem().equals(Core.recipators.get(p).getItem())) {
                            free = x;
                            Core.plugin.getServer().removeRecipe(new NamespacedKey(Core.plugin, "rid" + x));
                            break;
                        } else if (Core.recipes.get(x + 1 + "") == null) {
                            free = x+1;
                        }
                    }
                    // Reads slots starting at 4 with the jumps 7→13 and 16→22, and writes each one
                    // under <free>.recipe by slot number, using AIR for an empty slot. The grenade
                    // is then stored as <free>.result and index free is registered.
                    for (int i = 4; i != 26; i++) {
                        if (i == 7) i = 13;
                        if (i == 16) i = 22;
                        if (i == 27) return;
                        if (e.getClickedInventory().getItem(i) != null) {
                            recipeHelper.applyIngredient(free + ".recipe", i, e.getClickedInventory().getItem(i));
                        } else {
                            recipeHelper.applyIngredient(free + ".recipe", i, new ItemStack(Material.AIR));
                        }
                    }
                    recipeHelper.saveItemToFile(free + ".result", Core.recipators.get(p));
                    recipeHelper.registerRecipe(free);
                    // Closing fires onClose, which drops the player from both maps.
                    p.closeInventory();
                    e.setCancelled(true);
                }
                default -> e.setCancelled(true);
            }
        } else {
            // Viewing mode: every click is cancelled and the grid is redrawn for currentpage, so a
            // page change made above shows at once.
            e.setCancelled(true);
            fillRecipes(e.getClickedInventory());
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // Both entries are removed on any close, including the close after saving.
        if (Core.recipators.get(e.getPlayer()) != null) Core.recipators.remove(e.getPlayer());
        if (reditors.get(e.getPlayer()) != null) reditors.remove(e.getPlayer());
    }

    /**
     * Draws the fixed frame. Slot 8 shows the grenade's CRAFTPERM tag, and slot 10 shows the
     * grenade that onClick compares to recognise this window. Reads cmd's p, the player who ran
     * the command.
     */
    private static void fillRecipeGUI(Inventory inv) {
        inv.setItem(0, makeItem("none", "GREEN_STAINED_GLASS_PANE"));
        inv.setItem(1, makeItem("none", "GREEN_STAINED_GLASS_PANE"));
        inv.setItem(2, makeItem("none", "GREEN_STAINED_GLASS_PANE"));

        inv.setItem(3, makeItem("none", "GRAY_STAINED_GLASS_PANE"));
        inv.setItem(7, makeItem("none", "GRAY_STAINED_GLASS_PANE"));

        inv.setItem(8, makeItem("Permission: " + new NBTItem(reciping).getString("CRAFTPERM"), "WRITABLE_BOOK"));

        inv.setItem(9, makeItem("none", "GREEN_STAINED_GLASS_PANE"));
        inv.setItem(10, reciping);
        inv.setItem(11, makeItem("none", "GREEN_STAINED_GLASS_PANE"));

        inv.setItem(12, makeItem("none", "GRAY_STAINED_GLASS_PANE"));
        inv.setItem(16, makeItem("none", "GRAY_STAINED_GLASS_PANE"));

        inv.setItem(17, makeItem("MADE IN WORKBENCH", "CRAFTING_TABLE"));

        inv.setItem(18, makeItem("none", "GREEN_STAINED_GLASS_PANE"));
        inv.setItem(19, makeItem("none", "GREEN_STAINED_GLASS_PANE"));
        inv.setItem(20, makeItem("none", "GREEN_STAINED_GLASS_PANE"));

        inv.setItem(21, makeItem("Previous page", "MAP"));
        inv.setItem(25, makeItem("Next page", "MAP"));

        if (reditors.get(p) == null) {
            inv.setItem(26, makeItem("none", "LIGHT_GRAY_STAINED_GLASS_PANE"));
            fillRecipes(inv);
        } else inv.setItem(26, makeItem("Save recipe", "NAME_TAG"));
    }

    private static void fillRecipes(Inventory inv) {
        // Each grid cell gets the ingredient of the letter registerRecipe gave it, using the same
        // slot jumps as the save loop; an empty cell stays empty.
        ShapedRecipe r = (ShapedRecipe) Core.plugin.getServer().getRecipesFor(reciping).get(currentpage);
        // i follows the grid: cell 3 makes i 7, which jumps to 13, and cell 6 makes i 16, which
        // jumps to 22.
        int i = 4;
        for (int cell = 0; cell != 9; cell++) {
            if (i == 7) i = 13;
            if (i == 16) i = 22;

            inv.setItem(i, r.getIngredientMap().get(recipeHelper.transformIntToChar(cell)));
            i++;
        }
    }

    /**
     * The material name is upper-cased before Material.valueOf, which throws for an unknown name;
     * the name none keeps the default display name.
     */
    private static ItemStack makeItem(String name, String material) {
        ItemStack iss = new ItemStack(Material.valueOf(material.toUpperCase()));
        ItemMeta issm = iss.getItemMeta();
        if (!name.equalsIgnoreCase("none")) issm.setDisplayName(name);

        iss.setItemMeta(issm);
        return iss;
    }
}
