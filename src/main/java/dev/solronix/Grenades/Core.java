/*
 * Bukkit plugin entry point that loads four YAML configs, wires the grenade command and six
 * listeners, registers the crafting recipes numbered in recipes.yml, and removes them again on
 * disable. All shared state lives in public static fields that other classes read directly: the
 * four Config objects, the debug flag, and per-player maps of NBTItem wrappers keyed by Player.
 * onEnable sets plugin first and then loads the configs, because the debug flag and the recipe
 * loop read cfg and recipes. The per-player maps and random stay null until the end of onEnable.
 */
package dev.solronix.Grenades;

import dev.solronix.Grenades.command.cmd;
import dev.solronix.Grenades.command.getOrSetRecipe;
import dev.solronix.Grenades.event.caretakerOfValidator;
import dev.solronix.Grenades.event.craft;
import dev.solronix.Grenades.event.etypes.minerplosion;
import dev.solronix.Grenades.event.explosion;
import dev.solronix.Grenades.event.interact;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.helpers.recipeHelper;
import dev.solronix.Grenades.utils.messaging;
import dev.solronix.Grenades.utils.notImportant.updation;
import dev.solronix.storage.storage.Config;
import dev.solronix.storage.storage.LightningBuilder;
import dev.solronix.storage.storage.internal.settings.ConfigSettings;
import dev.solronix.storage.storage.internal.settings.DataType;
import dev.solronix.storage.storage.internal.settings.ReloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    /**
     * Read once from the debug key of config in onEnable; later edits to the file don't change it
     * until the plugin is enabled again.
     */
    public static boolean debugMode;
    public static Plugin plugin;

    public static Config cfg, lang, grenades, recipes;

    public static List<Integer> gid = new ArrayList<>();

    /**
     * Per-player items: oweditems holds an item the player can take back with /g claim, validators
     * holds the item taken from the hand while the validator window is open, and recipators holds
     * the grenade shown in the recipe window.
     */
    public static HashMap<Player, NBTItem> oweditems;
    public static HashMap<Player, NBTItem> validators;
    public static HashMap<Player, NBTItem> recipators;

    public static HashMap<Player, Boolean> cooldown;
    public static Random random;

    @Override
    public void onEnable() {
        plugin = this;
        startSpam.message();
        updation.checkUpdate();
        // Must run before debugMode reads cfg and before the loop reads recipes; both are null
        // until then.
        this.doTheConfigMagic();
        debugMode = cfg.getBoolean("debug");
        Objects.requireNonNull(this.getCommand("grenade")).setExecutor(new cmd());
        Objects.requireNonNull(this.getCommand("grenade")).setTabCompleter(new cmd());
        this.getServer().getPluginManager().registerEvents(new interact(), this);
        this.getServer().getPluginManager().registerEvents(new craft(), this);
        this.getServer().getPluginManager().registerEvents(new explosion(), this);
        this.getServer().getPluginManager().registerEvents(new caretakerOfValidator(), this);
        this.getServer().getPluginManager().registerEvents(new getOrSetRecipe(), this);
        this.getServer().getPluginManager().registerEvents(new minerplosion(), this);

        int recipecount = 0;
        // Walks sections "0", "1", … and stops at the first index with no result, so only a run
        // counting up from 0 is read. With sections 0, 1 and 3, section 3 is never registered. A
        // key rid<i> the server already knows is skipped and not counted.
        for (int i = 0; recipes.getSection(i + "").get("result") != null; i++) {
            if (plugin.getServer().getRecipe(new NamespacedKey(plugin, "rid" + i)) == null) {
                recipeHelper.registerRecipe(i);
                recipecount++;
            } else {
                if (debugMode) messaging.log("Recipe 'rid" + i + "' is already registered!");
            }
        }

        if (debugMode) messaging.log("Registered '" + recipecount + "' recipes.");
        oweditems = new HashMap<>();
        validators = new HashMap<>();
        recipators = new HashMap<>();
        getOrSetRecipe.reditors = new HashMap<>();
        cooldown = new HashMap<>();
        minerplosion.chestmap = new HashMap<>();

        random = new Random();
    }

    @Override
    public void onDisable() {

        int recipecount = 0;
        // Uses the same walk and the same rid<i> keys as onEnable, reading recipes as it stands
        // when the plugin is disabled.
        for (int i = 0; recipes.getSection(i + "").get("result") != null; i++) {
            if (plugin.getServer().getRecipe(new NamespacedKey(plugin, "rid" + i)) != null) {
                plugin.getServer().removeRecipe(new NamespacedKey(plugin, "rid" + i));
                recipecount++;
            }
        }
        if (debugMode) messaging.log("Unregistered '" + recipecount + "' recipes.");
    }

    /**
     * For each of config, lang, grenades and recipes, copies the bundled .yml into the data folder
     * only if it is absent, so edited files are kept. It then builds a sorted, auto-reloading,
     * comment-preserving Config and assigns it to the static field matching the name.
     */
    public void doTheConfigMagic() {
        ArrayList<String> files = new ArrayList<>();
        files.add("config");
        files.add("lang");
        files.add("grenades");
        files.add("recipes");
        for (String daFile : files) {
            if (!new File(getDataFolder().getPath(), daFile + ".yml").exists()) {
                saveResource(daFile + ".yml", false);
            }
            Config light = LightningBuilder
                    .fromFile(new File(getDataFolder(), daFile))
                    .setDataType(DataType.SORTED)
                    .setReloadSettings(ReloadSettings.AUTOMATICALLY)
                    .setConfigSettings(ConfigSettings.PRESERVE_COMMENTS)
                    .setName(daFile.replace(".yml", "").trim())
                    .createConfig();

            switch (daFile) {
                case "config" -> cfg = light;
                case "lang" -> lang = light;
                case "grenades" -> grenades = light;
                case "recipes" -> recipes = light;
                default -> messaging.log("Error 404: tried to load configuration which should not exist: " + daFile);
            }
        }

    }
}
