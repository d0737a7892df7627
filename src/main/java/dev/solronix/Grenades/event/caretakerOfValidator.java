/*
 * Drives an inventory editor for one item per player, held in Core.validators as an NBTItem. A
 * click on a control item reads that item's TYPE and PATH tags and changes the tag at PATH on the
 * edited item: integers step by 1 or 10, doubles step by 0.1, booleans flip, and strings hand off
 * to chat input. After an integer, double or boolean change, validator.fill redraws the inventory.
 * Closing the inventory gives the edited item back, or parks it in Core.oweditems when the
 * player's inventory is full.
 */
package dev.solronix.Grenades.event;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.helpers.recipeHelper;
import dev.solronix.Grenades.utils.messaging;
import dev.solronix.Grenades.utils.validator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class caretakerOfValidator implements Listener {

	/**
	 * All players share these step fields, so onClick resets them before each call. A click type
	 * with no case then leaves a step of zero.
	 */
	private int count;
	private double dcount;

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(Core.validators.get(e.getWhoClicked()) == null) return; //Don't bother if player is not editing
		recipeHelper.preventItemTransfer(e);
		if(e.getClickedInventory() == null || e.getClickedInventory().getLocation() != null) return; //Don't bother if inventory is player's inventory
		// Slot 13 is compared with the player's edited item, and a filled slot that does not match
		// means this is some other inventory.
		if(e.getClickedInventory().getItem(13) != null && !new NBTItem(e.getClickedInventory().getItem(13)).equals(Core.validators.get(e.getWhoClicked()))) return; //Don't bother with inventory, not validator inventory
		if(!e.getWhoClicked().hasPermission("grenades.validator.edit")) { //Cancel and notify if player doesn't have perm to edit
			messaging.whisper("noperm", (Player) e.getWhoClicked());
			e.setCancelled(true);
			return;
		}
		ClickType ct = e.getClick();
		NBTItem nbtitem = null;
		Player p = (Player) e.getWhoClicked();
		if(e.getCurrentItem() != null) {
			nbtitem = new NBTItem(e.getCurrentItem());
			switch(nbtitem.getString("TYPE")) {			
			case "integer":
				count = 0;
				integer(ct, nbtitem.getString("PATH"), p);
				break;
			case "double":
				dcount = 0.0;
				doublo(ct, nbtitem.getString("PATH"), p);
				break;
			case "boolean":
				bool(nbtitem.getString("PATH"), p);
				break;
			case "string":
				stringo(nbtitem.getString("PATH"), p);
				// Strings skip the redraw because stringo has already closed the inventory.
				e.setCancelled(true);
				return;
			}		
		}
		validator.fill(e.getClickedInventory(), p);
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		if(Core.validators.get(e.getPlayer()) == null) return;
		if(e.getPlayer().getInventory().firstEmpty() == -1) {
			Core.oweditems.put((Player) e.getPlayer(), Core.validators.get(e.getPlayer()));
			messaging.whisper("itemstored", (Player) e.getPlayer());
		} else {
			e.getPlayer().getInventory().addItem(Core.validators.get(e.getPlayer()).getItem());
		}
		Core.validators.remove(e.getPlayer());
	}
	
	private void integer(ClickType ct, String path, Player p) {
		switch(ct) {
		case RIGHT:
			count = -1;
			break;
		case LEFT:
			count = 1;
			break;
		case SHIFT_RIGHT:
			count = -10;
			break;
		case SHIFT_LEFT:
			count = 10;
			break;
		default:
			break;
		}
		int actualcount = Core.validators.get(p).getInteger(path);
		// Clamps the value at zero: with 3 stored, shift-right gives 3 - 10 = -7, so the step
		// becomes -3 and the value lands on 0.
		if(actualcount + count <= 0) count = -actualcount;
		Core.validators.get(p).setInteger(path, Core.validators.get(p).getInteger(path)+count);
	}
	
	private void bool(String path, Player p) {
		Core.validators.get(p).setBoolean(path, !Core.validators.get(p).getBoolean(path));
	}
	
	private void stringo(String path, Player p) {
		// Removing the player from Core.validators before closeInventory makes onClose return
		// early. The item therefore stays parked in Core.oweditems for the chat listener to edit,
		// instead of going back to the player.
		Core.plugin.getServer().getPluginManager().registerEvents(new chat(), Core.plugin);
		chat.PATH.put(p, path);
		Core.oweditems.put(p, Core.validators.get(p));
		Core.validators.remove(p);
		p.closeInventory();
		messaging.whisper("typenewvalueinchat", p);
	}
	
	private void doublo(ClickType ct, String path, Player p) {
		switch(ct) {
		case RIGHT:
			dcount = -0.1;
			break;
		case LEFT:
			dcount = 0.1;
			break;
		default:
			break;
		}
		double actualcount = Core.validators.get(p).getDouble(path);
		// A step that would leave the range 0.1 to 2 is dropped: at 0.1, a right click would give
		// 0.0, so the value stays 0.1.
		if(actualcount + dcount < 0.1 || actualcount + dcount > 2) dcount = 0.0;
		// Rounded to one decimal, so repeated steps of 0.1 reach 2 and 0.1 exactly.
		Core.validators.get(p).setDouble(path, Math.round((Core.validators.get(p).getDouble(path)+dcount) * 10) / 10.0);
	}
}
