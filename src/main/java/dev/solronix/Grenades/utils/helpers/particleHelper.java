/*
 * Draws a unit-radius sphere of particles centred on an armor stand, reading the step count,
 * colour, particle type and per-point count through the effect helper's stand lookups. Rings run
 * from top to bottom, and each ring is sampled around its circumference.
 */
package dev.solronix.Grenades.utils.helpers;

import dev.solronix.Grenades.utils.effect;

import java.awt.Color;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;

public class particleHelper {

    public static void sphereParticles(ArmorStand as) {
        int power = effect.tasgetInt(as, "POWER");

        Color pc = Color.decode(effect.tasgetString(as, "PARTICLECOLOR"));
        // Converts the AWT colour parsed from the colour string into Bukkit's colour type, which
        // the dust options require.
        org.bukkit.Color pcrgb = org.bukkit.Color.fromRGB(pc.getRed(), pc.getGreen(), pc.getBlue());

        Color pcf = Color.decode(effect.tasgetString(as, "PARTICLECOLORFADE"));
        Particle.DustOptions dustOptions = new Particle.DustOptions(pcrgb, 1);

        Particle particle = Particle.valueOf(effect.tasgetString(as, "PARTICLE"));
        int particlecount = effect.tasgetInt(as, "PARTICLECOUNT");

        Location core = as.getLocation();

        // The polar angle advances by PI/power, so power sets the resolution and not the size;
        // power 4 gives rings about 45 degrees apart.
        for (double i = 0; i <= Math.PI; i += Math.PI / power) {
            double radius = Math.sin(i);
            double y = Math.cos(i);
            // Each ring gets 2*power points, so power 4 gives 8 points per ring and about 40 in
            // all.
            for (double a = 0; a < Math.PI * 2D; a += Math.PI / power) {
                double x = Math.cos(a) * radius;
                double z = Math.sin(a) * radius;
                // Shifts the shared location to the point, then the matching subtract puts it back
                // at the centre for the next point.
                core.add(x, y, z);
                // Only REDSTONE is spawned with the dust options that carry the colour.
                if (particle.name().equals("REDSTONE")) core.getWorld().spawnParticle(particle, core, particlecount, dustOptions);
                else core.getWorld().spawnParticle(particle, core, particlecount);
                core.subtract(x, y, z);
            }
        }
    }
}
