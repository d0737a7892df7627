/*
 * Throws grenades with the console's "use" and advances ticks, checking the tags on the thrown
 * entities, the cooldown and what each explosion type does to the ground. boom sets the in-memory
 * grenade 1 section and throws from a spot 100 blocks further along x on each call, so blasts do
 * not overlap. It ticks until the armour stand is gone, plus 60 more ticks. It then keys the
 * changed blocks near that spot by their offset from the blast centre. Other types are compared
 * against the DEFAULT crater.
 */
package dev.solronix.Grenades;

import static org.bukkit.Material.AIR;
import static org.bukkit.Material.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class ThrowTest extends HostTest {
    /**
     * Output of the last boom, with every tick's output appended.
     */
    private String out;
    /**
     * spot is the index of the next throwing position. dropped is the total of item stacks lying
     * near the last blast.
     */
    private int spot, dropped;
    private Location centre;

    private World world() { return console.server.getWorld(); }

    /**
     * Reads a value under the grenades namespace, or null if it is absent.
     */
    private <T> T tag(Entity e, String key, PersistentDataType<T, T> type) {
        return e.getPersistentDataContainer().get(new NamespacedKey("grenades", key), type);
    }

    private Entity find(Class<?> kind) {
        // Throws NoSuchElementException when no entity of that kind exists.
        return world().getEntities().stream().filter(kind::isInstance).findFirst().orElseThrow();
    }

    /** Throws grenade 1 with this explosion type from a fresh spot; returns the changed blocks relative to the blast centre. */
    private Map<List<Integer>, Material> boom(String type, boolean destroy) {
        // Shortens the countdown and sets the explosion type and destroy flag for the next give.
        Core.grenades.set("1.item.countdown.time", 1);
        Core.grenades.set("1.item.explosion-type", type);
        Core.grenades.set("1.item.destroy-blocks", destroy);
        // Spots are x = 0, 100, 200 and so on, one per call.
        int x0 = 100 * spot++;
        // Pitch -30 aims upwards and yaw 0 faces positive z, the direction the first test expects
        // the model to fly.
        console.player.teleport(new Location(world(), x0 + 0.5, 64, 0.5, 0, -30));
        out = run("/g give", "use");
        Entity stand = find(ArmorStand.class);
        // The stand stops being valid when the grenade goes off. 200 ticks bounds the wait.
        for (int i = 0; i < 200 && stand.isValid(); i++) out += run("tick");
        // Read after the loop, so the centre is where the stand was when it was removed.
        centre = stand.getLocation();
        // Extra ticks for effects that play out after the blast.
        out += run("tick 60");
        Map<List<Integer>, Material> m = new HashMap<>();
        world().getChangedBlocks().forEach((p, t) -> {
            // Only blocks within 20 of this spot count, which leaves out changes from earlier
            // spots.
            if (Math.abs(p.get(0) - x0) < 20) m.put(List.of(p.get(0) - centre.getBlockX(), p.get(1) - centre.getBlockY(), p.get(2) - centre.getBlockZ()), t);
        });
        // Adds stack amounts, not entity counts, for items near this spot.
        dropped = world().getEntities().stream().filter(e -> e instanceof Item && Math.abs(e.getLocation().getX() - x0) < 20)
                .mapToInt(e -> ((Item) e).getItemStack().getAmount()).sum();
        return m;
    }

    private static long count(Map<List<Integer>, Material> m, Material t) { return m.values().stream().filter(t::equals).count(); }

    /** The blocks a DEFAULT grenade breaks: the crater every other type is measured against. */
    private Map<List<Integer>, Material> crater() {
        Map<List<Integer>, Material> crater = boom("DEFAULT", true);
        // DEFAULT must break more than 20 blocks and leave only air.
        assertTrue(crater.size() > 20 && crater.values().stream().allMatch(t -> t == AIR), crater::toString);
        assertEquals(crater.size(), dropped, "each broken block drops");
        return crater;
    }

    @Test
    void throwTakesOneGrenadeFliesATaggedStandAndDetonatesAfterTheCountdownOnTheGround() {
        run("/g give");
        hand().setAmount(3);
        run("use");
        // One of the three grenades is thrown.
        assertEquals(2, hand().getAmount());
        Entity stand = find(ArmorStand.class), model = find(TNTPrimed.class);
        assertEquals("Steve", tag(stand, "thrower", PersistentDataType.STRING));
        assertEquals("DEFAULT", tag(stand, "explosiontype", PersistentDataType.STRING));
        assertEquals(3, tag(stand, "power", PersistentDataType.INTEGER));
        // Waits for the model to land, at most 200 ticks.
        for (int i = 0; i < 200 && !model.isOnGround(); i++) run("tick");
        assertTrue(model.getLocation().getZ() - console.player.getLocation().getZ() > 5, "the model flew");
        // 55 ticks after landing there is no blast yet, so the 60-tick countdown starts on the
        // ground.
        assertFalse(run("tick 55").contains("power 3.0"), "the countdown of 60 ticks runs on the ground");
        // The stand's name counts down the remaining time.
        assertTrue(stand.getCustomName().endsWith("0.3s"), stand.getCustomName());
        String boom = run("tick 10");
        // Within 10 more ticks: explode sound, particle and an explosion of power 3 at the model.
        assertTrue(boom.contains("sound ENTITY_GENERIC_EXPLODE volume 4.0 pitch 1.0"), boom);
        assertTrue(boom.contains("particle EXPLOSION_LARGE"));
        assertTrue(boom.contains("explosion at " + model.getLocation() + " power 3.0"));
        assertFalse(stand.isValid());
        assertFalse(world().getChangedBlocks().isEmpty());
    }

    @Test
    void cooldownBlocksTheNextThrowUntilResetUnlessBypassedOrSilencedByConfig() {
        run("perm grenades.cooldown.bypass false", "/g give");
        hand().setAmount(3);
        // 39 ticks after the throw the cooldown still holds. The 40th tick below ends it.
        run("use", "tick 39");
        assertEquals("[Steve] (ACTION_BAR) Your grenade is on cooldown.", run("use").trim());
        assertEquals(2, hand().getAmount());
        run("tick");
        assertFalse(run("use").contains("on cooldown"));
        assertEquals(1, hand().getAmount());
        Core.cfg.set("cooldown.notify", false);
        // With notify off, a blocked throw prints nothing and takes nothing.
        assertEquals("", run("use"));
        assertEquals(1, hand().getAmount());
        run("perm grenades.cooldown.bypass true", "use");
        // Bypass ignores the cooldown, so the last grenade goes.
        assertEquals(AIR, hand().getType(), "the last grenade is thrown");
    }

    @Test
    void destroyingTypesBreakMirrorLiftOrReplaceTheCrater() {
        Map<List<Integer>, Material> crater = crater();
        Map<List<Integer>, Material> mirrored = boom("ANTIMATTER", true);
        crater.keySet().forEach(p -> {
            // For each crater cell, ANTIMATTER leaves air there and stone at the same x and z with
            // y negated.
            assertEquals(AIR, mirrored.get(p));
            assertEquals(STONE, mirrored.get(List.of(p.get(0), -p.get(1), p.get(2))), "mirror of " + p);
        });
        // The crater plus its mirror, twice as many cells.
        assertEquals(2 * crater.size(), mirrored.size());
        // Reuses the last spot so the next blast lands on the already mirrored ground.
        spot--;
        Map<List<Integer>, Material> twice = boom("ANTIMATTER", true);
        assertEquals(count(twice, AIR), count(twice, STONE), "a blast on the mirrored blocks loses none");
        Map<List<Integer>, Material> lifted = boom("AMPROTOTYPE", true);
        assertEquals(count(lifted, AIR), count(lifted, STONE), "every block is kept");
        assertTrue(lifted.containsValue(AIR) && lifted.containsValue(STONE), lifted::toString);
        // Air appears only inside the crater. Stone appears only at or above y 0, over a column
        // the crater reached at y -1.
        lifted.forEach((p, t) -> assertTrue(t == AIR ? crater.containsKey(p)
                : t == STONE && p.get(1) >= 0 && crater.containsKey(List.of(p.get(0), -1, p.get(2))), p + " " + t));
        // Water fills to depth 1 below. Lava is expected at depth 3.
        Core.cfg.set("replacers-depth.water", 1);
        for (String t : new String[] {"LAVA", "WATER"}) {
            int depth = t.equals("WATER") ? 1 : 3;
            Map<List<Integer>, Material> want = new HashMap<>();
            // Crater cells at or above -depth hold the liquid. Deeper cells are absent from the
            // map because they never changed.
            crater.keySet().stream().filter(p -> p.get(1) >= -depth).forEach(p -> want.put(p, Material.valueOf(t)));
            assertEquals(want, boom(t, true), t);
            // Replacing blocks with liquid drops nothing.
            assertEquals(0, dropped);
        }
    }

    @Test
    void spiralStacksTheCraterAndMinerplosionGathersItIntoALandedChest() {
        Map<List<Integer>, Material> crater = crater();
        // One column takes all blocks but the last, so the spiral restarts with a single block left.
        Core.cfg.set("spiral-max-height", 0.065 * (crater.size() - 1) - 0.01);
        Map<List<Integer>, Material> spiral = boom("SPIRAL", true);
        assertFalse(out.contains("Exception"), "SPIRAL threw");
        // Above ground, stone stands only in the three centre cells of the column.
        assertEquals(Set.of(List.of(0, 0, 0), List.of(0, 1, 0), List.of(0, 2, 0)),
                spiral.keySet().stream().filter(p -> p.get(1) >= 0 && spiral.get(p) == STONE).collect(Collectors.toSet()));
        // At most one crater cell is not air.
        assertTrue(crater.keySet().stream().filter(p -> spiral.get(p) != AIR).count() <= 1, spiral::toString);

        Map<List<Integer>, Material> mined = boom("MINERPLOSION", true);
        // Same cells changed as DEFAULT, with one of them now a chest.
        assertEquals(crater.keySet(), mined.keySet());
        List<List<Integer>> chests = mined.keySet().stream().filter(p -> mined.get(p) == Material.CHEST).toList();
        assertEquals(1, chests.size(), mined::toString);
        List<Integer> c = chests.get(0);
        // The chest offset is turned back into world coordinates.
        Chest chest = (Chest) world().getBlockAt(centre.getBlockX() + c.get(0), centre.getBlockY() + c.get(1), centre.getBlockZ() + c.get(2)).getState();
        int stone = 0;
        for (ItemStack s : chest.getInventory().getContents()) if (s != null && s.getType() == STONE) stone += s.getAmount();
        // One stone per crater block ends up in the chest, and none is dropped.
        assertEquals(crater.size(), stone, "every drop is in the chest");
        assertEquals(0, dropped);
    }

    @Test
    void shieldAndNoDestroyBlocksLeaveTheGroundAlone() {
        // SHIELD changes no blocks, yet the explosion of power 3 still happens.
        assertEquals(Map.of(), boom("SHIELD", true));
        assertTrue(out.contains("power 3.0"));
        Core.grenades.set("1.item.particle.explode.type", "REDSTONE");
        Core.grenades.set("1.item.particle.explode.count", 10);
        // With destroy-blocks off, even LAVA leaves the ground unchanged.
        assertEquals(Map.of(), boom("LAVA", false));
        assertTrue(out.contains("power 3.0"));
        // A count of 10 yields ten redstone dust particles, and it is not used as the dust size.
        assertTrue(out.contains("particle REDSTONE x10") && !out.contains("size=10.0"), "dust of the usual size");
        assertEquals(0, dropped);
    }
}
