/*
 * Throws a grenade when a player right-clicks while holding an item that creator.isValid accepts.
 * The throw is an invisible armor stand launched along the player's look direction. The stand
 * carries every NBT tag of the item in its persistent data, where explosion later reads them. A
 * per-player flag in Core.cooldown blocks further throws until a scheduled task clears it, unless
 * the player has the bypass permission. One item is used up per throw.
 */
package dev.solronix.Grenades.event;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.creator;
import dev.solronix.Grenades.utils.effect;
import dev.solronix.Grenades.utils.messaging;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class interact implements Listener {

	@EventHandler(priority = EventPriority.HIGH)
	private void onInteract(PlayerInteractEvent e) {
		if(!creator.isValid(e.getPlayer().getInventory().getItemInMainHand())) return;
		if(e.getAction().toString().contains("RIGHT_CLICK")) {
			Player p = e.getPlayer();
			e.setCancelled(true);
			// Players with no entry start off cooldown, so the get below never unboxes null.
			Core.cooldown.putIfAbsent(p, false);
			if(Core.cooldown.get(p) && !p.hasPermission("grenades.cooldown.bypass")) {
				if(Core.cfg.getBoolean("cooldown.notify"))	p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(messaging.whisperback("oncooldown", p)));
				return;
			}
	         
	        ItemStack itemInMainHand = p.getInventory().getItemInMainHand();
	        int amount = itemInMainHand.getAmount();
	        // The stack count is saved first and restored minus one at the end: a stack of 5
	        // becomes 4, and a stack of 1 becomes empty.
	        if(amount > 1) itemInMainHand.setAmount(1);
	        NBTItem nbti = new NBTItem(itemInMainHand);
			Location desiredloc = p.getLocation();
			desiredloc.setY(p.getLocation().getY() - 20);
			ArmorStand as = (ArmorStand) p.getWorld().spawnEntity(desiredloc, EntityType.ARMOR_STAND);
			as.setVisible(false);
			as.teleport(p.getEyeLocation());	                
			// Speed scales with grenade-velocity from config. The direction vector has length 1,
			// so a value of 2 gives 2 blocks per tick.
			as.setVelocity(p.getLocation().getDirection().multiply(Core.cfg.getDouble("grenade-velocity")));
			nbti.setString("DAITEM", nbti.getItem().getType().toString());
			nbti.setString("THROWER", e.getPlayer().getName());
			nbti.getKeys().forEach((key)->{
				transformItemToArmorstand(as, nbti, key, nbti.getType(key).toString());
			});
	        effect.geffect(as);
	        Core.cooldown.put(p, true);
			// The throw schedules the reset after cooldown.time ticks.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable() {
				@Override
				public void run() {
					Core.cooldown.put(p, false);
				}
			}, Core.cfg.getInt("cooldown.time"));
	        itemInMainHand.setAmount(amount-1);
		}		
	}
	
    /**
     * Any other tag type, such as a boolean set by the editor, is read with getBoolean and stored
     * as the text true or false, which explosion reads back with Boolean.parseBoolean.
     */
    private void transformItemToArmorstand(ArmorStand as, NBTItem i, String key, String type) {
    	NamespacedKey theKey = new NamespacedKey(Core.plugin, key);
        switch(type) {
		case "NBTTagDouble":
			as.getPersistentDataContainer().set(theKey, PersistentDataType.DOUBLE, i.getDouble(key));
			break;
		case "NBTTagInt":
			as.getPersistentDataContainer().set(theKey, PersistentDataType.INTEGER, i.getInteger(key));
			break;
		case "NBTTagString":
			as.getPersistentDataContainer().set(theKey, PersistentDataType.STRING, i.getString(key));
			break;
		default:
			as.getPersistentDataContainer().set(theKey, PersistentDataType.STRING, i.getBoolean(key).toString());
			break;
        }
    }
}
