/*
 * Turns a set of blocks into a loot chest. Their drops and container contents go into one list,
 * stored in chestmap under a free ID; the blocks are then cleared and a falling chest tagged with
 * that ID is launched from the core. When the chest lands, or drops as an item, a listener finds
 * the list by the tag and fillChest moves the items in. A full chest sends the rest on in another
 * tagged chest, until the list is empty and the ID is freed.
 */
package dev.solronix.Grenades.event.etypes;

import dev.solronix.Grenades.Core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class minerplosion implements Listener {
    /*
    HashMap<ID, List<ItemStack>>: items still to be placed into the chest of each minerplosion
     */
    public static HashMap<Integer, List<ItemStack>> chestmap;

    public static void minerplosionBOOM(final List<Block> blocks, Location core){
        // Takes the lowest ID with no list in chestmap, so with 0 and 1 in use this yields 2, and
        // IDs removed by fillChest are reused.
        int i = 0;
        while(chestmap.get(i) != null) i++;
        List<ItemStack> lis = new ArrayList<>();
        blocks.forEach(block -> {
            if(block.getState() instanceof InventoryHolder){
                InventoryHolder ih = (InventoryHolder) block.getState();
                // Container contents can hold null slots; they are kept here and skipped later
                // when the chest is filled.
                lis.addAll(Arrays.asList(ih.getInventory().getContents()).subList(0, ih.getInventory().getSize()));
                ih.getInventory().setContents(new ItemStack[0]);
            }
            lis.addAll(block.getDrops());
        });

        chestmap.put(i, lis);

        FallingBlock chest = core.getWorld().spawnFallingBlock(core, Material.CHEST.createBlockData());
        chest.setInvulnerable(true);
        chest.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "MINERPLOSIONID"), PersistentDataType.INTEGER, i);
        Vector v = new Vector();
        v.setY(0.8);
        chest.setVelocity(v);

        animateChest(chest);

        // Blocks are cleared last because their drops and container contents must be read while
        // they still exist.
        blocks.forEach(b -> b.setType(Material.AIR));
    }

    @EventHandler
    private void chestFall(EntityChangeBlockEvent e){
        if(e.getTo() != Material.CHEST)
            return;
        int mid = -1;
        try{
            // A falling block without the ID tag makes get return null, and unboxing that into the
            // int throws the exception caught below, so untagged chests are ignored.
            mid = e.getEntity().getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "MINERPLOSIONID"), PersistentDataType.INTEGER);
        }catch(NullPointerException ex){
            return;
        }
        if(chestmap.get(mid) == null)
            return;

        fillChest(chestmap.get(mid), mid, e.getBlock());
    }

    public static void fillChest(final List<ItemStack> lis, final int mid, final Block b){
        // The event fires before the block changes, so reading the chest state waits two ticks
        // until the chest block is there.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable(){ @Override public void run(){
            final Chest daChest = (Chest) b.getState();
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable(){ @Override public void run(){
                Core.plugin.getServer().getOnlinePlayers().forEach(p -> p.sendBlockChange(daChest.getLocation(), Material.CHEST.createBlockData()));
            }}, 2);

            int i = 0;
            while (lis.size() > 0) {
                // firstEmpty returns -1 once no slot is free; until then the head item is added,
                // nulls skipped, and removed from the list.
                if (daChest.getInventory().firstEmpty() > -1) {
                    if(lis.get(0) != null)
                        daChest.getInventory().addItem(lis.get(0));
                    lis.remove(0);
                    i++;
                    continue;
                }
                // The chest is full, so the leftover list stays under the same ID and a new tagged
                // chest is launched, whose landing fills again; 30 items, one per slot, leave 3
                // after a 27-slot chest.
                chestmap.put(mid, lis);
                FallingBlock chest = b.getWorld().spawnFallingBlock(b.getLocation(), Material.CHEST.createBlockData());
                chest.setInvulnerable(true);
                chest.getPersistentDataContainer().set(new NamespacedKey(Core.plugin, "MINERPLOSIONID"), PersistentDataType.INTEGER, mid);
                Vector v = new Vector();
                // Upward speed lies in [0.3, 1.4); one random value in [-0.4, 0.4) serves as both
                // X and Z, so the chest flies along a diagonal.
                v.setY(0.3 + ((1.4 - 0.3) * Core.random.nextDouble()));
                double rDouble = -0.4 + (0.8 * Core.random.nextDouble());
                v.setX(rDouble);
                v.setZ(rDouble);

                animateChest(chest);
                chest.setVelocity(v);
                return;
            }
            chestmap.remove(mid);
        }}, 2);
    }

    public static void animateChest(final FallingBlock chest){
        // An invisible armor stand wearing a chest follows the falling chest every refresh-rate
        // ticks, turning its head 0.2 radians per run, and is removed once the chest is no longer
        // valid.
        final ArmorStand as = (ArmorStand) chest.getWorld().spawnEntity(chest.getLocation(), EntityType.ARMOR_STAND);
        as.setVisible(false);
        as.getEquipment().setHelmet(new ItemStack(Material.CHEST), true);
        as.setInvulnerable(true);

        new BukkitRunnable() {
            public void run() {
                if (!chest.isValid()) {
                    as.remove();
                    cancel();
                }
                as.setHeadPose(as.getHeadPose().add(0.2, 0, 0));
                as.teleport(chest.getLocation());
            }
        }.runTaskTimer(Core.plugin, 0L, Core.cfg.getInt("refresh-rate"));
    }

    @EventHandler
    private void chestDrop(EntityDropItemEvent e){
        if(e.getItemDrop().getItemStack().getType() != Material.CHEST)
            return;
        int mid = -1;
        try{
            mid = e.getEntity().getPersistentDataContainer().get(new NamespacedKey(Core.plugin, "MINERPLOSIONID"), PersistentDataType.INTEGER);
        }catch(NullPointerException ex){
            return;
        }

        if(chestmap.get(mid) == null)
            return;

        // A falling block that cannot land drops as an item instead, so a chest is placed where
        // the item appears, replacing any chest already there, and the drop is cancelled.
        Block bloc = e.getItemDrop().getLocation().getBlock();
        if(bloc.getType() == Material.CHEST) {
            bloc.breakNaturally();
        }

        bloc.setType(Material.CHEST);
        fillChest(chestmap.get(mid), mid, bloc);

        e.setCancelled(true);
    }

}
