/*
 * Drives the /grenade command, also typed as /g, through the test console and checks the replies
 * and the player's inventory and item tags. Each test starts in a fresh server folder, so grenade
 * 1 from the default grenades.yml is the only grenade unless a test appends one. The edit helper
 * changes the plug-in's YAML files on disk between commands. Later commands show those edits
 * without a restart.
 */
package dev.solronix.Grenades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {
    /**
     * Reply from /g isvalid and /g update for an item that is not a grenade. The bracketed name is
     * how the console prints a message sent to that player.
     */
    private static final String NOT = "[Steve] The item in your hand is not a grenade.";

    /** Replaces text in a plug-in file on disk, as an admin editing it while the server runs. */
    private void edit(String file, String from, String to) throws Exception {
        Path p = dataFile(file).toPath();
        // Replaces every occurrence. If the text is absent, the file is written back unchanged, so
        // a mistyped pattern shows up as a failing assertion later.
        Files.writeString(p, Files.readString(p).replace(from, to));
    }

    /** Amount of grenade <gid> of the given material in the player's inventory. */
    private int count(Material m, int gid) {
        int n = 0;
        // Empty slots are skipped, and a stack counts only if both its material and its GID tag
        // match. NBTItem reads a missing GID as 0, so plain items of the same material never count
        // as grenade 1.
        for (ItemStack s : console.player.getInventory().getContents())
            if (s != null && s.getType() == m && new dev.solronix.Grenades.nbtapi.nbtapi.NBTItem(s).getInteger("GID") == gid) n += s.getAmount();
        return n;
    }

    @Test
    void helpIsPrintedOnceWithAndWithoutTheHelpWord() {
        String help = run("/grenade help");
        assertTrue(help.contains("/g give <player> <gid>"));
        assertTrue(help.contains("/g help"));
        // A bare /grenade must print exactly the help text, not something longer or shorter.
        assertEquals(help, run("/grenade"));
    }

    @Test
    void giveGivesGrenadeOneOrTheNamedGrenadeAndFallsBackToOneOnABadNumber() throws Exception {
        // With no arguments, give hands grenade 1 to the sender.
        run("/grenade give");
        assertEquals(1, count(Material.FIREWORK_STAR, 1));
        assertEquals("§cFrag grenade", hand().getItemMeta().getDisplayName());
        String y = Files.readString(dataFile("grenades.yml").toPath());
        // Appends a copy of grenade 1 as grenade 2 made of gunpowder. The unchanged original comes
        // first, so the material swap only touches the copy. The ^ anchor relies on "1:" being the
        // first line of the file.
        Files.writeString(dataFile("grenades.yml").toPath(), y + y.replaceFirst("^1:", "2:").replace("FIREWORK_STAR", "GUNPOWDER"));
        run("/g give Steve 2");
        assertEquals(1, count(Material.GUNPOWDER, 2));
        // "two" is not a number, so grenade 1 is given instead: the firework star count goes from
        // 1 to 2.
        String out = run("/g give Steve two");
        assertTrue(out.contains("[Steve] That is not a valid number; grenade 1 is used."), out);
        assertEquals(2, count(Material.FIREWORK_STAR, 1));
        // Only one player is online in the console.
        assertEquals("[Steve] That player is not online.", run("/g give Alex 1").trim());
        assertEquals("[Steve] There is no grenade with that id.", run("/g give Steve 7").trim());
        // Neither refused give added a grenade.
        assertEquals(2, count(Material.FIREWORK_STAR, 1));
    }

    @Test
    void setTurnsTheHeldItemIntoAGrenadeButNotAirOrAGrenade() {
        // An empty hand is refused before any id is checked.
        assertEquals("[Steve] Hold the item that should become a grenade.", run("/g set").trim());
        run("hold IRON_INGOT");
        // An unknown id is refused even while a valid item is held.
        assertTrue(run("/g set 7").contains("[Steve] There is no grenade with that id."));
        // Without an id, set applies grenade 1.
        assertEquals("[Steve] The item in your hand is now a grenade.", run("/g set").trim());
        assertEquals(Material.IRON_INGOT, hand().getType());
        assertEquals("§cFrag grenade", hand().getItemMeta().getDisplayName());
        assertEquals(List.of("§7Right-click to throw"), hand().getItemMeta().getLore());
        // The tags below are copied from grenade 1's section of grenades.yml.
        assertEquals(1, handTags().getInteger("GID"));
        assertTrue(handTags().getBoolean("ISGRENADE"));
        assertEquals("DEFAULT", handTags().getString("EXPLOSIONTYPE"));
        assertEquals(3, handTags().getInteger("POWER"));
        // Cloned so the later comparison is against a snapshot, not the live stack.
        ItemStack before = hand().clone();
        // An item that is already a grenade is left untouched, even when a different id is asked
        // for.
        assertEquals("[Steve] The item in your hand already is a grenade.", run("/g set 2").trim());
        assertEquals(before, hand());
    }

    @Test
    void isvalidTellsGrenadesFromOtherItems() {
        assertEquals(NOT, run("/g isvalid").trim());
        run("/g give");
        assertEquals("[Steve] The item in your hand is a grenade.", run("/g isvalid").trim());
        // Same material as grenade 1 but without the tags, so it still is not a grenade.
        run("hold FIREWORK_STAR");
        assertEquals(NOT, run("/g isvalid").trim());
        run("/g set");
        // Grenade 1 is removed only from the loaded configuration, not from disk. A tagged item
        // whose id is no longer there stops counting as a grenade.
        Core.grenades.set("1", null);
        assertEquals(NOT, run("/g isvalid").trim(), "a grenade whose id left grenades.yml");
    }

    @Test
    void updateReappliesTheEditedFileAndOlderVersionsUpdateOnTheirOwn() throws Exception {
        run("hold IRON_INGOT");
        assertEquals("[Steve] The item in your hand is not a grenade.", run("/g update").trim());
        run("/g set");
        edit("grenades.yml", "Frag grenade", "Big grenade");
        // update rereads the edited file and rewrites the held grenade from it.
        assertEquals("[Steve] The grenade was updated from the config.", run("/g update").trim());
        assertEquals("§cBig grenade", hand().getItemMeta().getDisplayName());
        edit("grenades.yml", "power: 3", "power: 10");
        edit("grenades.yml", "version: 1", "version: 12");
        // The file's version 12 is higher than the item's 1, so a plain isvalid is enough to
        // refresh POWER and GVERSION.
        run("/g isvalid");
        assertEquals(10, handTags().getInteger("POWER"));
        assertEquals(12, handTags().getInteger("GVERSION"));
        edit("grenades.yml", "power: 10", "power: 5");
        edit("grenades.yml", "version: 12", "version: 1");
        // The file now says version 1, lower than the item's 12, so power 5 is not applied.
        run("/g isvalid");
        assertEquals(10, handTags().getInteger("POWER"), "a newer grenade is left as it is");
    }

    @Test
    void eachSubcommandNeedsItsOwnOrTheAdminPermission() {
        // With both the admin node and the give node denied, give is refused and nothing reaches
        // the inventory.
        String out = run("perm grenades.cmd.admin false", "perm grenades.cmd.give false", "/g give");
        assertEquals("[Steve] You do not have permission to do that.", out.trim());
        assertEquals(0, count(Material.FIREWORK_STAR, 1));
        // Either permission on its own is enough: the give node here, the admin node below.
        run("perm grenades.cmd.give true", "/g give");
        assertEquals(1, count(Material.FIREWORK_STAR, 1));
        run("perm grenades.cmd.give false", "perm grenades.cmd.admin true", "/g give");
        assertEquals(2, count(Material.FIREWORK_STAR, 1));
    }

    @Test
    void messagesUseTheLocaleThenDefaultAndStoreMissingKeysAsError404() throws Exception {
        // The appended en_us section overrides just one key, the isvalid "false" reply.
        Files.writeString(dataFile("lang.yml").toPath(), "en_us:\n  command:\n    isvalid:\n      'false': '&cNope.'\n",
                java.nio.file.StandardOpenOption.APPEND);
        assertEquals("[Steve] Nope.", run("/g isvalid").trim());
        // Keys missing from the locale section come from the default messages.
        assertEquals("[Steve] Hold the item that should become a grenade.", run("/g set").trim(), "default for the rest");
        // Removes the default noperm message so the next refusal finds no text.
        edit("lang.yml", "  noperm: '&cYou do not have permission to do that.'\n", "");
        run("perm grenades.cmd.admin false", "perm grenades.cmd.claim false", "/g claim");
        // (?s) lets . span lines. The missing key was written back into lang.yml with the ERROR
        // 404 text.
        assertTrue(Files.readString(dataFile("lang.yml").toPath()).matches("(?s).*\n  noperm: '&cERROR 404'\n.*"));
        // The next refusal prints the stored placeholder.
        assertEquals("[Steve] ERROR 404", run("/g claim").trim());
    }

    @Test
    void tabOffersTheSubcommandsForTheFirstWord() {
        String out = run("tab /grenade ");
        for (String c : new String[] {"help", "give", "set", "isvalid", "update"}) assertTrue(out.contains(c), out);
        // Player names are not offered for the first word.
        assertFalse(out.contains("Steve"), out);
    }
}
