/*
 * Blocks interaction for players outside build mode and handles the two hotbar items by their
 * localized name. The navigator item opens a 27-slot menu of filler panes with warp icons from
 * IWarp placed over them; InventoryClickEvent handles clicks in that menu by matching its title.
 * The spawn item teleports the player to ILobby.spawn, with a three-second cooldown per player.
 */
package de.garbezo.ilobby.listener;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.commands.BuildMode;
import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.configs.IMessages;
import de.garbezo.ilobby.configs.IWarp;
import de.garbezo.ilobby.configs.NavigatorConfig;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HotbarListener implements Listener {

    /**
     * Holds the UUIDs of players who used the spawn item in the last 60 ticks; the task scheduled
     * after each teleport removes that entry.
     */
    ArrayList<UUID> cooldown = new ArrayList<>();

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if(BuildMode.buildmode.contains(player.getUniqueId())) {
            return;
        }
        // Cancelling before the item checks blocks every interaction, even with an empty hand.
        event.setCancelled(true);
        if(event.getItem() == null) return;
        if(event.getItem().getItemMeta() == null) return;
        if(event.getItem().getItemMeta().getLocalizedName() == null) return;
        if(event.getItem().getItemMeta().getLocalizedName().equals("navigator")) {
            // This title must equal the one InventoryClickEvent compares against, or clicks in
            // this menu are not recognised.
            Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', IMessages.config.getString("NavigatorTitle")));
            if (NavigatorConfig.config.getBoolean("FillInvWithGlass")) {
                for (int i = 0; i < 27; i++) {
                    ItemStack item = new ItemStack(Material.valueOf(NavigatorConfig.config.getString("FillInvGlassType")));
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(" ");
                    item.setItemMeta(meta);
                    inv.setItem(i, item);
                }
            }
                IWarp.config.getKeys(false).forEach(warp -> {
                    // Returning from the lambda skips only this warp, so warps without an icon or
                    // a slot never appear.
                    if(IWarp.config.get(warp + ".icon") == null){
                        return;
                    }
                    if(IWarp.config.get(warp + ".slot") == null){
                        return;
                    }
                    ItemStack item = new ItemStack(Material.valueOf(IWarp.config.getString(warp + ".icon")));
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', IWarp.config.getString(warp + ".displayName")));
                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
                    item.setItemMeta(meta);
                    // The slot is a raw 0-based index into the 27-slot menu, from 0 to 26, and
                    // replaces any filler pane there.
                    inv.setItem(IWarp.config.getInt(warp + ".slot"), item);
                });
                player.openInventory(inv);
        } else if(event.getItem().getItemMeta().getLocalizedName().equalsIgnoreCase("spawn")) {
            if(ILobby.spawn == null) {
                player.sendMessage(ILobby.message("SpawnNotSet"));
                return;
            }
            // A second use within the cooldown is ignored without a message.
            if(cooldown.contains(player.getUniqueId())) return;
            player.teleport(ILobby.spawn);
            player.playSound(player,Sound.valueOf(IConfig.config.getString("TeleportSound")),1,1);
            // The UUID is added only after a teleport has happened, so a missing spawn never
            // starts a cooldown.
            cooldown.add(player.getUniqueId());
            // Lift the teleport cooldown after 3 seconds
            Bukkit.getScheduler().runTaskLater(ILobby.instance, ()-> {
                cooldown.remove(player.getUniqueId());
            }, 3*20L);
        }
    }

    @EventHandler
    public void onInventoryClick(org.bukkit.event.inventory.InventoryClickEvent event) {
        if(BuildMode.buildmode.contains(event.getWhoClicked().getUniqueId())) {
           return;
        }
        // Outside build mode every inventory click is cancelled, including clicks in the player's
        // own inventory.
        event.setCancelled(true);

    }
}
