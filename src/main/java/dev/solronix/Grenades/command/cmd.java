/*
 * Handles /grenade subcommands for players: it records the sender and the held item, checks the
 * permission grenades.cmd.<sub> or grenades.cmd.admin, and then dispatches on the first argument.
 * The sender, the held stack and whether that stack is a grenade sit in protected static fields.
 * Each command overwrites them, and getOrSetRecipe, a subclass, reads the values left by the
 * command that called it. Grenades are built or rebuilt through creator.setupGrenade with an id
 * that is a key in grenades.yml.
 */
package dev.solronix.Grenades.command;

import dev.solronix.Grenades.Core;
import dev.solronix.Grenades.event.chat;
import dev.solronix.Grenades.nbtapi.nbtapi.NBTItem;
import dev.solronix.Grenades.utils.creator;
import dev.solronix.Grenades.utils.messaging;
import dev.solronix.Grenades.utils.validator;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class cmd implements CommandExecutor, TabCompleter {
    /**
     * Shared by every instance, including the executor and the tab completer that Core registers
     * separately; they hold the last command's sender and item, not per-player data.
     */
    protected static ItemStack is = null;
    protected static boolean isValid = false;
    protected static Player p = null;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get no response.
        if (!(sender instanceof Player)) return true;
        p = (Player) sender;

        // With no arguments the help is printed, the held item is still read, and the length
        // check below returns.
        if (args.length == 0) helpPage().forEach(line -> sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line)));

        // An empty hand is replaced by a fresh DIRT stack that is in no inventory, with isValid
        // false, so later code never handles AIR. Running set with an empty hand therefore changes
        // nothing the player holds.
        if (p.getInventory().getItemInMainHand().getType() != Material.AIR) {
            is = p.getInventory().getItemInMainHand();
            isValid = creator.isValid(is);
        } else {
            is = new ItemStack(Material.DIRT);
            isValid = false;
        }
        // Default grenade id for give and set when no number is given or it fails to parse. For
        // example, /g give Steve abc whispers invalidnumber and still gives Steve grenade 1.
        int gid = 1;

        if (args.length < 1) return true;

        // A subcommand that the switch doesn't list passes this check for admins and then does
        // nothing.
        if (p.hasPermission("grenades.cmd." + args[0]) || p.hasPermission("grenades.cmd.admin")) {
            switch (args[0]) {
                case "getrecipe", "setrecipe" -> getOrSetRecipe.getRecipe(sender, command, label, args);
                case "isvalid" -> {
                    if (creator.isValid(p.getInventory().getItemInMainHand()))
                        messaging.whisper("command.isvalid.true", p);
                    else messaging.whisper("command.isvalid.false", p);
                }
                case "validator" -> {
                    // An unclaimed owed item blocks the validator, so the player must claim it
                    // first.
                    if (Core.oweditems.get(p) != null) {
                        messaging.whisper("claimyouritem", p);
                        return true;
                    }
                    if (isValid) {
                        // The held item is stored in validators before it leaves the inventory, so
                        // it stays reachable while the window is open.
                        Core.validators.put(p, new NBTItem(is));
                        p.getInventory().removeItem(Core.validators.get(p).getItem());
                        validator.open(p);
                    } else messaging.whisper("command.isvalid.false", p);
                }

                case "claim" -> {
                    // Checking for a free slot first keeps the owed item from being dropped from
                    // oweditems when it could not fit.
                    if (p.getInventory().firstEmpty() != -1) {
                        if (Core.oweditems.get(p) != null) {
                            p.getInventory().addItem(Core.oweditems.get(p).getItem());
                            Core.oweditems.remove(p);
                            // A value it waited for in chat is no longer wanted.
                            chat.PATH.remove(p);
                        } else messaging.whisper("command.claim.nooweditems", p);
                    } else messaging.whisper("command.claim.fullinv", p);
                }
                case "update" -> {
                    // The id comes from the held item's GID tag, and the message key ends in true
                    // or false depending on whether the item was a grenade.
                    if (isValid) creator.setupGrenade(is, new NBTItem(is).getInteger("GID"), true);
                    messaging.whisper("command.update." + isValid, p);
                }
                case "give" -> {
                    Player target = p;
                    // Only the three-word form picks a target and an id; /g give on its own gives
                    // grenade 1 to the sender.
                    if (args.length == 3) {
                        try {
                            target = Bukkit.getPlayer(args[1]);
                            gid = Integer.parseInt(args[2]);

                        } catch (NumberFormatException ex) {
                            messaging.whisper("invalidnumber", p);
                        }

                    }
                    // An offline player, or an id that grenades.yml lacks, gets nothing.
                    if (target == null) { messaging.whisper("noplayer", p); return true; }
                    if (Core.grenades.get(gid + "") == null) { messaging.whisper("nogrenade", p); return true; }
                    // The item type comes from <gid>.item.default-item and must be an exact
                    // Material name, because Material.valueOf throws for any other value.
                    ItemStack iss = new ItemStack(Material.valueOf(Core.grenades.getString(gid + ".item.default-item")));
                    creator.setupGrenade(iss, gid, true);
                    target.getInventory().addItem(iss);
                }
                case "set" -> {
                    if (args.length == 2) {
                        try {
                            gid = Integer.parseInt(args[1]);
                        } catch (NumberFormatException ex) {
                            messaging.whisper("invalidnumber", p);
                        }
                    }
                    // An item that is already a grenade is not rebuilt; update handles that case.
                    if (!isValid) creator.setupGrenade(is, gid, false);

                    // The messages are checked in this order: empty hand, then an unknown id for a
                    // non-grenade, then the true/false key for whether the item was already a
                    // grenade.
                    if (p.getInventory().getItemInMainHand().getType() == Material.AIR)
                        messaging.whisper("command.set.air", p);
                    else if (!isValid && Core.grenades.get(gid + "") == null) messaging.whisper("nogrenade", p);
                    else messaging.whisper("command.set." + isValid, p);
                }

                case "help" -> {
                    helpPage().forEach(line -> sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line)));
                }
            }
        } else {
            messaging.whisper("noperm", p);
            if (Core.debugMode)
                messaging.log("Player '" + p.getName() + "' issued a command '" + command + args[0] + "' but he doesnt have permission: " + "grenades.cmd." + args[0] + "!");
        }
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String[] args) {
        // The subcommands are offered for the first word. Null lets Bukkit fall back to its
        // default completion.
        if (args.length == 1) return Arrays.asList("isvalid", "update", "set", "give", "help");
        return null;
    }


    /**
     * The lines use & colour codes, which the caller translates before sending.
     */
    public ArrayList<String> helpPage() {
        ArrayList<String> al = new ArrayList<>();
        al.add("&b================================================");
        al.add("&7/g give <player> <gid> &8- add grenade into players inventory");
        al.add("&7/g update &8- updates grenade from config");
        al.add("&7/g isvalid &8- checks if item in hand is a grenade");
        al.add("&7/g set <gid> &8 - transform item in your hand to grenade");
        al.add("&7/g claim &8 - claim grenade from memory if you were interrupted");
        al.add("&7/g validator &8 - specifications of your grenade, available to edit with enough permissions");
        al.add("&7/g getrecipe &8 - shows recipe of held grenade");
        al.add("&7/g setrecipe &8 - set/change recipe of held grenade");
        al.add("&7/g help &8- shows this page");
        al.add("&b================================================");
        return al;
    }
}
