// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event {
    private final Recipe recipe;
    private final Inventory inventory;

    public CraftItemEvent(Recipe recipe, Inventory inventory) {
        this.recipe = recipe;
        this.inventory = inventory;
    }

    public Recipe getRecipe() { return recipe; }
    public Inventory getInventory() { return inventory; }
}
