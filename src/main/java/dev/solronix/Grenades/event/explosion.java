/*
 * Replaces the explosion of a thrown grenade, recognised by its custom name, with behaviour chosen
 * from tags that interact copied into the entity's persistent data. When DESTROYBLOCKS is true,
 * the event's block list goes to a handler picked by EXPLOSIONTYPE. Otherwise, by default, each
 * block is broken naturally, with optional particles. The event ends up cancelled in every case,
 * so vanilla block damage does not apply and only these handlers change the blocks.
 */
package dev.solronix.Grenades.event;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.event.etypes.amprototype;
import dev.solronix.Grenades.event.etypes.antimatter;
import dev.solronix.Grenades.event.etypes.minerplosion;
import dev.solronix.Grenades.event.etypes.replace;
import dev.solronix.Grenades.event.etypes.shield;
import dev.solronix.Grenades.event.etypes.spiral;

import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.persistence.PersistentDataType;

public class explosion implements Listener {

	/**
	 * HIGHEST priority runs after lower-priority listeners, so a cancellation by another plugin,
	 * checked below, is already in place.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	private void onExplosion(EntityExplodeEvent e) {
		if(e.getEntity().getCustomName() == null) return;
		if(e.getEntity().getCustomName().equals("GRENADEPLOSION69")) {
			Entity en = e.getEntity();
			// The flag is stored as text. A missing key parses as false, which skips straight to
			// cancelling the event.
			if(Boolean.parseBoolean(en.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "DESTROYBLOCKS"), PersistentDataType.STRING))) {
				if(e.isCancelled()) {
					return;
				}

				// A missing type reads as "null" and takes the default branch.
				switch (String.valueOf(en.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "EXPLOSIONTYPE"), PersistentDataType.STRING))) {
				case "ANTIMATTER":
					antimatter.amBOOM(e.blockList(), en.getWorld().getBlockAt(en.getLocation()).getLocation());
					break;
				case "AMPROTOTYPE":	
					amprototype.amprototypeBOOM(e.blockList(), en.getLocation());
					break;
				case "LAVA":		
					replace.replaceBOOM(e.blockList(), en.getLocation(), "LAVA");
					break;
				case "WATER":		
					replace.replaceBOOM(e.blockList(), en.getLocation(), "WATER");
					break;
				case "COBWEB":		
					replace.replaceBOOM(e.blockList(), en.getLocation(), "COBWEB");
					break;
				case "SPIRAL":		
					spiral.spiralBOOM(e.blockList(), en.getLocation());
					break;
				case "MINERPLOSION":
					minerplosion.minerplosionBOOM(e.blockList(), en.getLocation());
					break;
				case "SHIELD":
					shield.shieldBOOM(e.blockList(), en.getLocation());
					break;
				default:
					if(en.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "PARTICLE"), PersistentDataType.STRING) != null) {
						// PERBLOCK spawns PARTICLECOUNT particles at each block in the list before
						// the blocks break; other shapes add no particles here.
						if(en.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "SHAPE"), PersistentDataType.STRING).equalsIgnoreCase("PERBLOCK")){
							e.blockList().forEach((b) -> {
								en.getWorld().spawnParticle(Particle.valueOf(en.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "PARTICLE"), PersistentDataType.STRING)), b.getLocation(), en.getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "PARTICLECOUNT"), PersistentDataType.INTEGER));
							});
						}	
					}
					e.blockList().forEach(Block::breakNaturally);
					break;
				}
			}
			e.setCancelled(true);
		}
	}
	
}
