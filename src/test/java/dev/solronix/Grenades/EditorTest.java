/*
 * Tests the validator window that edits a grenade's tags, the chat prompts it opens, the
 * stored-grenade claim, and the recipe editor and viewer. Inventory clicks, chat lines and server
 * ticks are typed into the console. While the validator is open, the grenade being edited sits in
 * slot 13 of the top inventory, and its tags are read from there. Saved recipes are registered
 * under grenades:rid<n>, where n is the section number in recipes.yml.
 */
package dev.solronix.Grenades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class EditorTest extends HostTest {
    /**
     * Only usable while a window is open: getOpenInventory returns null once it is closed, as the
     * tests assert.
     */
    private ItemStack slot(int i) { return console.player.getOpenInventory().getTopInventory().getItem(i); }

    /**
     * NBTItem copies the stack, so each call is a snapshot taken after the last click.
     */
    private NBTItem edited() { return new NBTItem(slot(13)); }

    /**
     * Null when nothing is registered under that key; casting null is fine.
     */
    private ShapedRecipe recipe(int n) { return (ShapedRecipe) console.server.getRecipe(new NamespacedKey("grenades", "rid" + n)); }

    /**
     * Fills the 36 main inventory slots with stone so no grenade can be handed back.
     */
    private void fillInventory() { for (int i = 0; i < 36; i++) console.player.getInventory().setItem(i, new ItemStack(Material.STONE)); }

    @Test
    void validatorTakesTheGrenadeEditsItAndGivesItBackOnClose() {
        // The held grenade is moved into the validator window.
        run("/g give", "/g validator");
        assertEquals("Grenade validator", console.player.getOpenInventory().getTopInventory().getTitle());
        assertEquals(Material.AIR, hand().getType(), "the grenade is taken out of the inventory");
        // Slot 0 toggles FIRE. Closing the window puts the edited grenade back in the hand.
        run("click 0", "close");
        assertTrue(handTags().getBoolean("FIRE"));
        assertEquals(1, handTags().getInteger("GID"));
        // A non-grenade opens no window.
        assertTrue(run("hold STONE", "/g validator").contains("[Steve] The item in your hand is not a grenade."));
        assertNull(console.player.getOpenInventory());
    }

    @Test
    void validatorClicksNeedEditPermissionAndKeepValuesInRange() {
        // Edit permission is denied after the window is already open, so the window stays but
        // clicks are refused.
        run("/g give", "/g validator", "perm grenades.validator.edit false");
        assertTrue(run("click 0").contains("[Steve] You do not have permission to do that."));
        assertFalse(edited().getBoolean("FIRE"));
        // FIRE starts off and turns on. GLOW starts on in grenade 1, so this click turns it off.
        run("perm grenades.validator.edit true", "click 0", "click 1");
        assertTrue(edited().getBoolean("FIRE"));
        assertFalse(edited().getBoolean("GLOW"), "booleans toggle both ways");
        // The first lore line of each toggle shows its current state.
        assertTrue(slot(0).getItemMeta().getLore().get(0).endsWith("on") && slot(1).getItemMeta().getLore().get(0).endsWith("off"));
        // Left click adds 1 (3 to 4), shift-left adds 10 (to 14), right click takes 1 (13) and
        // shift-right takes 10 (back to 3).
        run("click 9");
        assertEquals(4, edited().getInteger("POWER"));
        run("click 9 SHIFT_LEFT");
        assertEquals(14, edited().getInteger("POWER"));
        run("click 9 RIGHT", "click 9 SHIFT_RIGHT");
        assertEquals(3, edited().getInteger("POWER"));
        // 3 minus 10 is clamped at 0, and a further minus 1 leaves it at 0.
        run("click 9 SHIFT_RIGHT", "click 9 RIGHT");
        assertEquals(0, edited().getInteger("POWER"), "never below 0");
        // Pitch moves in steps of 0.1: 1.0 becomes 1.1.
        run("click 20");
        assertEquals(1.1, edited().getDouble("PITCH"), 1e-9);
        // The 15 right clicks reach 0.1 after 10 and then stay there, so 0.1 is the floor.
        for (int i = 0; i < 15; i++) run("click 20 RIGHT");
        assertEquals(0.1, edited().getDouble("PITCH"), 1e-9);
        // 25 clicks would reach 2.6 from 0.1. The value stops at 2.0.
        for (int i = 0; i < 25; i++) run("click 20");
        assertEquals(2.0, edited().getDouble("PITCH"), 1e-9, "kept at most 2");
    }

    @Test
    void validatorChatInputIsCheckedAndCancelKeepsTheOldValue() {
        run("/g give", "/g validator");
        // Each case is: slot to click, rejected input, its error text, accepted input. Input is
        // checked in upper case (boom is reported as BOOM).
        String[][] cases = {{"18", "boom", "BOOM is not a sound.", "none"}, {"24", "lava2", "LAVA2 is not an explosion type.", "lava"},
                {"5", "xx", "XX is not a particle.", "flame"},
                {"23", "tnt", "TNT is not a shape.", "ball"}, {"10", "ball", "BALL is not a model.", "arrow"}};
        for (String[] c : cases) {
            // Clicking a text field closes the window and waits for the next chat line.
            assertTrue(run("click " + c[0]).contains("[Steve] Type the new value in chat"), c[0]);
            assertNull(console.player.getOpenInventory());
            String refused = run("chat " + c[1]);
            assertTrue(refused.contains("[Steve] " + c[2]), refused);
            // Input typed while a prompt is waiting is taken by the plug-in and is not shown as
            // ordinary chat.
            assertFalse(refused.contains("<Steve>"), "the value is not broadcast");
            run("chat " + c[3]);
            // An accepted value does not reopen the window in the same tick. The next tick does.
            assertNull(console.player.getOpenInventory(), "opens again only after a tick");
            run("tick");
            assertEquals("Grenade validator", console.player.getOpenInventory().getTopInventory().getTitle());
        }
        // cancel ends the prompt for slot 10 and reopens the window without changing MODEL.
        run("click 10", "chat cancel", "tick");
        assertEquals("ARROW", edited().getString("MODEL"), "cancel keeps the old value");
        // No prompt is left waiting, so chat behaves normally again.
        assertTrue(run("chat hello").contains("<Steve> hello"), "chat is plain chat again");
        NBTItem t = handTags();
        // The chat values are stored in upper case.
        assertEquals("NONE", t.getString("SOUND"));
        assertEquals("LAVA", t.getString("EXPLOSIONTYPE"));
        assertEquals("FLAME", t.getString("PARTICLE"));
        assertEquals("BALL", t.getString("SHAPE"));
        assertEquals("ARROW", t.getString("MODEL"));
    }

    @Test
    void fullInventoryKeepsTheEditedGrenadeUntilItIsClaimed() {
        assertTrue(run("/g claim").contains("[Steve] You have no stored grenade."));
        // Click 10 opens a chat prompt, /g claim is typed while it waits, and the validator is
        // opened again to toggle FIRE.
        run("/g give", "/g validator", "click 10", "/g claim", "/g validator", "click 0");
        fillInventory();
        // With no free slot, closing stores the edited grenade instead of dropping it.
        assertTrue(run("close").contains("[Steve] Your inventory is full, so the grenade was stored."));
        // The earlier prompt does not capture this chat line.
        assertTrue(run("chat arrow").contains("<Steve> arrow"), "a claimed chat input takes no later chat");
        // The validator stays closed while a stored grenade waits to be claimed.
        assertTrue(run("/g validator").contains("[Steve] Claim your stored grenade first with /g claim."));
        assertNull(console.player.getOpenInventory());
        // Claiming into a full inventory keeps the grenade stored.
        assertTrue(run("/g claim").contains("[Steve] Your inventory is full."));
        console.player.getInventory().setItem(7, null);
        // The only free slot is 7, so the stored grenade lands there.
        run("/g claim");
        assertTrue(new NBTItem(console.player.getInventory().getItem(7)).getBoolean("FIRE"), "the edited grenade");
        // Freeing another slot means a second claim could succeed if anything were still stored.
        console.player.getInventory().setItem(8, null);
        assertTrue(run("/g claim").contains("[Steve] You have no stored grenade."), "claimed once only");
    }

    @Test
    void setRecipeWritesTheRecipeAndRegistersItAtOnce() {
        // The recipe editor grid starts at slot 4 with rows 9 apart: 4, 5, 6 / 13, 14, 15 / 22,
        // 23, 24. Slot 14 is grid cell 4, the centre. Clicking 26 saves.
        run("/g give", "/g setrecipe", "put 4 GUNPOWDER", "put 14 IRON_INGOT", "click 26");
        assertNull(console.player.getOpenInventory());
        // The first saved recipe goes into section 0.
        assertEquals("GUNPOWDER", Core.recipes.getString("0.recipe.workbench.slot.0"));
        // Empty grid cells are saved as AIR.
        assertEquals("AIR", Core.recipes.getString("0.recipe.workbench.slot.1"));
        assertEquals("IRON_INGOT", Core.recipes.getString("0.recipe.workbench.slot.4"));
        assertEquals("FIREWORK_STAR", Core.recipes.getString("0.result.item.material"));
        // The registered result is the held grenade, tags included.
        assertEquals(hand(), recipe(0).getResult());
        // The centre cell's ingredient is registered under the key 's'.
        assertEquals(new ItemStack(Material.IRON_INGOT), recipe(0).getIngredientMap().get('s'));
    }

    @Test
    void savingAgainReplacesTheGrenadesOwnRecipeAndRestartRegistersThemAgain() throws Exception {
        run("/g give", "/g setrecipe", "put 4 GUNPOWDER", "click 26");
        // A stone grenade gets its own section, 1, and rid1.
        run("hold STONE", "/g set", "/g setrecipe", "put 5 GUNPOWDER", "click 26");
        assertEquals(Material.STONE, recipe(1).getResult().getType());
        // A freshly set firework star matches grenade 1's recipe, so saving rewrites section 0.
        // Grid slot 6 is cell 2.
        run("hold FIREWORK_STAR", "/g set", "/g setrecipe", "put 6 IRON_INGOT", "click 26");
        assertNull(Core.recipes.get("2"), "no new section");
        assertNull(recipe(2));
        // Cell 0 from the earlier save is cleared.
        assertEquals("AIR", Core.recipes.getString("0.recipe.workbench.slot.0"));
        assertEquals("IRON_INGOT", Core.recipes.getString("0.recipe.workbench.slot.2"));
        // The live registration dropped the old ingredient as well, not just the file.
        assertNull(recipe(0).getIngredientMap().get('q'), "the registered recipe is replaced too");
        ItemStack grenade = hand().clone();
        // Restarting reloads recipes.yml and registers both sections again.
        restart();
        assertEquals(grenade, recipe(0).getResult(), "the result keeps every tag through the file");
        assertEquals(new ItemStack(Material.IRON_INGOT), recipe(0).getIngredientMap().get('e'));
        assertEquals(Material.STONE, recipe(1).getResult().getType());
        assertNull(recipe(2));
    }

    @Test
    void getRecipeShowsTheRecipeWithPermissionBookAndPageButtons() {
        run("/g give", "/g setrecipe", "put 4 GUNPOWDER", "put 14 IRON_INGOT", "click 26", "/g getrecipe");
        assertEquals("Recipes for: \u00a7cFrag grenade", console.player.getOpenInventory().getTopInventory().getTitle());
        // Slot 8 names the craft permission, grenades.craft plus the grenade id. Slots 21 and 25
        // step back and forward through pages.
        assertEquals(Material.WRITABLE_BOOK, slot(8).getType());
        assertEquals("Permission: grenades.craft.1", slot(8).getItemMeta().getDisplayName());
        assertEquals(Material.MAP, slot(21).getType());
        assertEquals(Material.MAP, slot(25).getType());
        assertEquals(Material.GUNPOWDER, slot(4).getType());
        assertEquals(Material.IRON_INGOT, slot(14).getType());
        // Empty recipe cells stay empty rather than holding air.
        assertNull(slot(5));
    }

    @Test
    void getRecipePagesThroughTheItemsRecipesInTheirOwnCells() {
        // Without a recipe, no viewer opens.
        assertTrue(run("/g give", "/g getrecipe").contains("[Steve] This grenade has no recipe."));
        assertNull(console.player.getOpenInventory());
        run("/g setrecipe", "put 4 GUNPOWDER", "put 14 IRON_INGOT", "click 26");
        // After the validator toggles FIRE, the saved recipe is a second one rather than a
        // replacement.
        run("/g validator", "click 0", "close", "/g setrecipe", "put 6 STRING", "put 22 GUNPOWDER", "click 26");
        run("hold STONE", "/g set", "/g setrecipe", "put 23 STRING", "click 26");
        // The viewer is opened for an unedited grenade 1, then moved forward one page.
        run("hold FIREWORK_STAR", "/g set", "/g getrecipe", "click 25");
        assertEquals(Material.STRING, slot(6).getType(), "the second recipe of the same item");
        assertEquals(Material.GUNPOWDER, slot(22).getType());
        assertNull(slot(4));
        assertNull(slot(14));
        // Past the last page, the window keeps the page it shows.
        assertTrue(run("click 25").contains("[Steve] There is no further recipe."));
        assertEquals(Material.STRING, slot(6).getType());
        run("click 21");
        assertEquals(Material.GUNPOWDER, slot(4).getType());
        assertNull(slot(6));
        // Going back from the first page gives the same message.
        assertTrue(run("click 21").contains("[Steve] There is no further recipe."));
        run("click 25", "close", "hold STONE", "/g set", "/g getrecipe");
        // A new viewer starts at its own first page, not at the page left open earlier.
        assertEquals(Material.STRING, slot(23).getType(), "a later window opens on the first page");
        assertNull(slot(6));
    }

    @Test
    void craftingAGrenadeNeedsItsCraftPermission() {
        // Crafting rid0 adds the result to the held stack: 1 becomes 2.
        run("/g give", "/g setrecipe", "put 4 GUNPOWDER", "click 26", "craft grenades:rid0");
        assertEquals(2, hand().getAmount());
        // Without grenades.craft.1 the craft is refused and the stack stays at 2.
        String denied = run("perm grenades.craft.1 false", "craft grenades:rid0");
        assertTrue(denied.contains("[Steve] You do not have permission to craft this grenade."));
        assertEquals(2, hand().getAmount());
        // A plain result has no craft permission at all; the empty node is refused to prove it is not asked.
        console.player.setPermission("", false);
        console.server.addRecipe(new ShapedRecipe(new NamespacedKey("minecraft", "stone"), new ItemStack(Material.STONE)));
        assertFalse(run("craft minecraft:stone").contains("permission"));
        // Slot 0 holds the grenades, so the crafted stone goes to slot 1.
        assertEquals(Material.STONE, console.player.getInventory().getItem(1).getType());
    }
}
