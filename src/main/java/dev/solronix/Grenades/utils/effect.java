/*
 * Turns a tagged armor stand into a thrown grenade. geffect hides the stand and spawns a visible
 * model entity chosen by its MODEL tag. It then starts three repeating tasks: one counts down, one
 * keeps the stand on the model and one draws a trail. When the countdown reaches zero or the model
 * disappears, gDetonate spawns a zero-fuse primed TNT at the stand, adds particles, sound and
 * tags, and removes the stand. Every setting is read from the stand's persistent data container
 * through the tasget helpers, so the stand must already carry those keys.
 */
package dev.solronix.Grenades.utils;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.utils.helpers.particleHelper;

import java.awt.Color;
import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class effect {
    /**
     * Expects a stand whose velocity is the throw; each model copies that velocity, and the TNT
     * model gets it multiplied by 1.1.
     */
    public static void geffect(ArmorStand tas){
        tas.setVisible(false);
        tas.setSmall(true);
        tas.setSilent(true);
        tas.setInvulnerable(true);
        String trail = tasgetString(tas, "TRAIL");
        String particle = tasgetString(tas, "PARTICLE");
        String shape = tasgetString(tas, "SHAPE");
        boolean glow = tasgetBoolean(tas, "GLOW");
        // Only makes the name visible here; the countdown task later replaces it with the
        // remaining seconds.
        if(tasgetBoolean(tas, "COUNTDOWN")){
            tas.setCustomName(ChatColor.RED+"");
            tas.setCustomNameVisible(true);
        }
        Item i = null;
        TNTPrimed tnt = null;
        Arrow a = null;
        Snowball snb = null;
        Entity model;
        // The default branch covers every value not listed, so model is always assigned; an
        // unknown DAITEM name makes Material.valueOf throw.
        switch (tasgetString(tas, "MODEL")) {
            case "TNT" -> {
                tnt = (TNTPrimed) tas.getWorld().spawnEntity(tas.getLocation(), EntityType.PRIMED_TNT);
                tnt.setVelocity(tas.getVelocity().multiply(1.1));
                // Zero yield and a long fuse keep this TNT model from exploding by itself; once it
                // rests, the countdown task sets its fuse to the ticks left.
                tnt.setYield(0f);
                tnt.setFuseTicks(42069);
                tnt.setSilent(true);
                model = tnt;
            }
            case "ARROW" -> {
                a = (Arrow) tas.getWorld().spawnEntity(tas.getLocation(), EntityType.ARROW);
                a.setVelocity(tas.getVelocity());
                a.setDamage(0);
                model = a;
            }
            case "SNOWBALL" -> {
                snb = (Snowball) tas.getWorld().spawnEntity(tas.getLocation(), EntityType.SNOWBALL);
                snb.setVelocity(tas.getVelocity());
                model = snb;
            }
            default -> {
                i = (Item) tas.getWorld().spawnEntity(tas.getLocation(), EntityType.DROPPED_ITEM);
                ItemStack superstack = i.getItemStack();
                superstack.setType(Material.valueOf(tasgetString(tas, "DAITEM")));
                superstack.setAmount(1);
                i.setItemStack(superstack);
                i.setVelocity(tas.getVelocity());
                // The long pickup delay stops players collecting the item model.
                i.setPickupDelay(42069);
                model = i;
            }
        }
        if (glow) {
            model.setGlowing(true);
        }
        model.setInvulnerable(true);
        // An effectively final copy, so the anonymous runnables below can capture it.
        TNTPrimed finalTNT = tnt;

        // Prints seconds with at most one decimal: a timer of 50 ticks shows 2.5s and 40 ticks
        // shows 2s.
        DecimalFormat formatedttb = new DecimalFormat("##0.#");

        // The countdown only ticks while the model rests on the ground or in liquid
        new BukkitRunnable() {
            // Counts ticks, starting at COUNTDOWNTIME, and drops by one per tick only while the
            // model rests, so a grenade in flight does not run out of time.
            double timetoboom = tasgetInt(tas, "COUNTDOWNTIME");
            final boolean countdown = tasgetBoolean(tas, "COUNTDOWN");

            public void run() {
                // The detonation delay is the ticks still left. After a full countdown it is zero;
                // if the model vanishes with 30 ticks left, the blast waits 30 ticks at the
                // stand's last position.
                if (timetoboom == 0 || !model.isValid()) {
                    gDetonate(tas, (int) timetoboom, shape, particle);
                    model.remove();
                    cancel();
                }
                // Liquid counts as resting, so a grenade that lands in water still counts down.
                if (model.isOnGround() || model.getLocation().getBlock().isLiquid()) {
                    if (countdown) {
                        tas.setCustomName(ChatColor.RED + "" + ChatColor.BOLD + "" + formatedttb.format(timetoboom / 20) + "s");
                    }
                    if (finalTNT != null) {
                        finalTNT.setFuseTicks((int) timetoboom);
                    }
                    timetoboom -= 1;
                }
            }
        }.runTaskTimer(Core.plugin, 0, 1);

        // Keeps the hidden stand on the model every refresh-rate ticks, so the countdown name,
        // trail and detonation appear where the model is; it stops once gDetonate removes the
        // stand.
        new BukkitRunnable() {
            public void run() {
                if (!tas.isValid()) {
                    cancel();
                }
                if (model.isValid()) {
                    tas.teleport(model.getLocation());
                }
            }
        }.runTaskTimer(Core.plugin, 0L, Core.cfg.getInt("refresh-rate"));

        new BukkitRunnable() {
            public void run() {
                if (!tas.isValid()) {
                    cancel();
                }
                // The trail is drawn only while the model is airborne, starting three ticks after
                // the throw.
                if (!model.isOnGround()) {
                    switch (trail) {
                        case "NONE" -> {
                        }
                        case "REDSTONE" -> {
                            // TRAILCOLOR is parsed by java.awt.Color.decode, so it must be a
                            // number such as #FF8800, and is then rebuilt as a Bukkit color.
                            Color tc = Color.decode(tasgetString(tas, "TRAILCOLOR"));
                            org.bukkit.Color tcrgb = org.bukkit.Color.fromRGB(tc.getRed(), tc.getGreen(), tc.getBlue());
                            Particle.DustOptions dustOptions = new Particle.DustOptions(tcrgb, tasgetInt(tas, "TRAILSIZE"));
                            tas.getWorld().spawnParticle(Particle.REDSTONE, tas.getLocation(), tasgetInt(tas, "TRAILCOUNT"), tasgetDouble(tas, "TRAILOFFSETX"), tasgetDouble(tas, "TRAILOFFSETY"), tasgetDouble(tas, "TRAILOFFSETZ"), dustOptions);
                        }
                        // Any other value must be a Bukkit Particle name; TRAILCOUNT and the three
                        // offsets apply to both particle branches.
                        default -> tas.getWorld().spawnParticle(Particle.valueOf(trail), tas.getLocation(), tasgetInt(tas, "TRAILCOUNT"), tasgetDouble(tas, "TRAILOFFSETX"), tasgetDouble(tas, "TRAILOFFSETY"), tasgetDouble(tas, "TRAILOFFSETZ"));
                    }
                }
            }
        }.runTaskTimer(Core.plugin, 3L, 1L);
    }

    /**
     * Runs after delay ticks on the server thread and reads every explosion setting from the
     * stand, so the stand must still exist when it fires.
     */
    private static void gDetonate(ArmorStand tas, int delay, String shape, String particle){
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable() {
            @Override
            public void run() {
                // Spawned before the shape switch so the PERBLOCK branch can tag this TNT.
                TNTPrimed tnt = (TNTPrimed) tas.getWorld().spawnEntity(tas.getLocation(), EntityType.PRIMED_TNT);
                // A PARTICLE of none, in any case, skips every shape.
                if (!particle.equalsIgnoreCase("none")) {
                    switch (shape) {
                        case "NONE" -> {
                        }
                        // FIREWORK draws nothing; it only writes a warning to the console.
                        case "FIREWORK" -> messaging.log("Grenade tried to access 'FIREWORK' type particle, please note its deprecated. You should use 'SPHERE' type instead.");
                        case "PERBLOCK" -> {
                            // PERBLOCK draws nothing here; it copies the particle name and count
                            // onto the TNT under the same key names.
                            tnt.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "SHAPE"), PersistentDataType.STRING, "PERBLOCK");
                            tnt.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "PARTICLE"), PersistentDataType.STRING, tasgetString(tas, "PARTICLE"));
                            tnt.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "PARTICLECOUNT"), PersistentDataType.INTEGER, tasgetInt(tas, "PARTICLECOUNT"));
                        }
                        case "BALL", "SPHERE" -> particleHelper.sphereParticles(tas);
                        default -> tas.getWorld().spawnParticle(Particle.valueOf(particle), tas.getLocation(), tasgetInt(tas, "PARTICLECOUNT"), tasgetDouble(tas, "PARTICLEOFFSETX"), tasgetDouble(tas, "PARTICLEOFFSETY"), tasgetDouble(tas, "PARTICLEOFFSETZ"));
                    }
                }
                // Explosion settings travel on the TNT as tags; DESTROYBLOCKS is stored as the
                // text true or false.
                tnt.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "EXPLOSIONTYPE"), PersistentDataType.STRING, tasgetString(tas, "EXPLOSIONTYPE"));
                if (!tasgetString(tas, "SOUND").equalsIgnoreCase("none")){
                    tas.getWorld().playSound(tas.getLocation(), Sound.valueOf(tasgetString(tas, "SOUND")), tasgetInt(tas, "VOLUME"), tasgetDouble(tas, "PITCH").floatValue());
                }
                tnt.setCustomName("GRENADEPLOSION69");
                tnt.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "DESTROYBLOCKS"), PersistentDataType.STRING, tasgetBoolean(tas, "DESTROYBLOCKS")+"");
                tnt.setCustomNameVisible(false);
                tnt.setFuseTicks(0);
                tnt.setSource(null);
                tnt.setSilent(true);
                tnt.setIsIncendiary(tasgetBoolean(tas, "FIRE"));
                // POWER is used directly as the explosion yield.
                tnt.setYield(tasgetInt(tas, "POWER"));
                // Removing the stand ends the follow and trail tasks, which cancel themselves once
                // it is invalid.
                tas.remove();
            }
        }, delay);
    }
    /**
     * These getters return null when the key is absent or stored under another type; callers unbox
     * the Integer and Double results.
     */
    public static Integer tasgetInt(ArmorStand tas, String key){
        return tas.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, key), PersistentDataType.INTEGER);
    }
    public static String tasgetString(ArmorStand tas, String key){
        return tas.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, key), PersistentDataType.STRING);
    }
    private static Double tasgetDouble(ArmorStand tas, String key){
        return tas.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, key), PersistentDataType.DOUBLE);
    }
    /**
     * Booleans are stored as strings: only a value equal to true, ignoring case, counts, and a
     * missing key gives false.
     */
    private static boolean tasgetBoolean(ArmorStand tas, String key){
        if (tas.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, key), PersistentDataType.STRING) != null && (tas.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, key), PersistentDataType.STRING)).equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }
}
