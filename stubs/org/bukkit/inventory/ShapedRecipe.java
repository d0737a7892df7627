// Stand-in for the game server (org.bukkit API), which no registry serves here; see README.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** Keeps its ingredients in a plain HashMap, as the API returns them; an AIR ingredient is an empty cell (null). */
public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... rows) { return this; }

    public ShapedRecipe setIngredient(char c, Material m) {
        ingredients.put(c, m == Material.AIR ? null : new ItemStack(m));
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() { return new HashMap<>(ingredients); }
    @Override public NamespacedKey getKey() { return key; }
    @Override public ItemStack getResult() { return result.clone(); }
}
