/*
 * Blocks crafting of items whose result carries a nonzero GID tag when the crafting player lacks
 * the permission named in the result's CRAFTPERM tag. Results whose GID reads 0 pass untouched.
 */
package dev.solronix.Grenades.event;

import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.messaging;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class craft implements Listener {

	@EventHandler
	public void onCraft(CraftItemEvent e) {
		if(!(e.getInventory().getHolder() instanceof Player)) return;
		if(new NBTItem(e.getRecipe().getResult()).getInteger("GID") == 0) return;
		Player p = (Player) e.getInventory().getHolder();
		if(!p.hasPermission(new NBTItem(e.getRecipe().getResult()).getString("CRAFTPERM"))) {
			e.setCancelled(true);
			p.closeInventory();
			messaging.whisper("craft.noperm", p);
		}
	}
}
