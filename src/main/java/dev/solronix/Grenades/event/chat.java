/*
 * Takes a typed string value for the item a player is editing, after the validator editor has
 * parked that item in Core.oweditems and recorded its path in PATH. The chat line is hidden from
 * others, upper-cased and checked against the rule for that path. An invalid entry sends an error
 * and returns early, so the player stays waiting for another try. A valid entry, or the word
 * cancel, ends the wait and reopens the editor on the server thread, and the listener is
 * unregistered once no one is waiting.
 */
package dev.solronix.Grenades.event;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.utils.messaging;
import dev.solronix.Grenades.utils.validator;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class chat implements Listener {

	// The path each player clicked, so every player's value goes into their own field.
	public static HashMap<Player, String> PATH = new HashMap<>();
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// A parked item with no clicked path waits for /g claim, not for chat.
		if(Core.oweditems.get(e.getPlayer()) == null || PATH.get(e.getPlayer()) == null) return;
		e.setCancelled(true);
		if(!e.getMessage().equalsIgnoreCase("cancel")) { //SAVE VALUE unless cancelled
			String msg = e.getMessage().toUpperCase();
			Player p = e.getPlayer();
			switch(PATH.get(p)) {
				case "SOUND":
					// SOUND and the particle paths accept NONE or any enum constant name; valueOf
					// throws on anything else, which sends the error.
					try { if(!msg.equals("NONE")) Sound.valueOf(msg); } catch (IllegalArgumentException ex) { p.sendMessage(messaging.whisperback("invalid.sound", p).replaceAll("%SOUND%", msg)); return; }
					break;
				case "EXPLOSIONTYPE":
					if(!possibleExplosionType(msg)) { p.sendMessage(messaging.whisperback("invalid.explosiontype", p).replaceAll("%ETYPE%", msg)); return; }
					break;
				case "TRAIL":
				case "PARTICLE":
					try { if(!msg.equals("NONE")) Particle.valueOf(msg); } catch (IllegalArgumentException ex) { p.sendMessage(messaging.whisperback("invalid.particle", p).replaceAll("%PARTICLE%", msg)); return; }
					break;
				case "SHAPE":
					if(!possibleShape(msg)) { p.sendMessage(messaging.whisperback("invalid.shape", p).replaceAll("%SHAPE%", msg)); return; }
					break;
				case "MODEL":
					if(!possibleModel(msg)) { p.sendMessage(messaging.whisperback("invalid.model", p).replaceAll("%MODEL%", msg)); return; }
					break;
			}
			// Paths with no case in the switch accept any text.
			Core.oweditems.get(e.getPlayer()).setString(PATH.get(p), e.getMessage().toUpperCase());
		}
		// The chat event runs asynchronously, so reopening the inventory is handed to the
		// scheduler to run on the server thread.
		Bukkit.getScheduler().runTask(Core.plugin, new Runnable() {
			@Override
			public void run() {
				validator.open(e.getPlayer());
			}
		});
		// Once no player waits to type a value, removes every AsyncPlayerChatEvent listener this
		// plugin registered.
		PATH.remove(e.getPlayer());
		if(PATH.isEmpty()) AsyncPlayerChatEvent.getHandlerList().unregister(Core.plugin);
	}
	
	/**
	 * The whitelists receive the upper-cased message, so the case the player types does not
	 * matter.
	 */
	private boolean possibleModel(String model) {
		switch(model) {
		case "ARROW":
		case "TNT":
		case "ITEM":
		case "SNOWBALL":
			return true;
		default:
			return false;
		}
	}
	
	private boolean possibleShape(String shape) {
		switch(shape) {
		case "SPHERE":
		case "BALL":
		case "PERBLOCK":
			return true;
		default:
			return false;
		}
	}
	
	private boolean possibleExplosionType(String explosiontype) {
		switch (explosiontype) {
		case "DEFAULT":
		case "NONE":
		case "ANTIMATTER":
		case "AMPROTOTYPE":
		case "LAVA":
		case "WATER":
		case "COBWEB":
		case "SPIRAL":
		case "MINERPLOSION":
		case "SHIELD":
			return true;
		default:
			return false;
		}
	}
}
