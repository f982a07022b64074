/*
 * Prepares each joining player for the lobby: it sets or hides the join message, plays the
 * configured sound, may teleport the player to the spawn, resets game mode, health and food, and
 * rebuilds the hotbar. IConfig, IMessages and HotbarConfig must be loaded before the first join,
 * because their static config fields are read directly.
 */
package de.garbezo.ilobby.joinevents;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.configs.HotbarConfig;
import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.configs.IMessages;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerJoin implements Listener {


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if(IConfig.config.getBoolean("ActivateJoinMessage")) {
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', IMessages.config.getString("JoinMessage").replace("%player%", player.getName())));
        } else {
            event.setJoinMessage(null);
        }

        // The TeleportSound plays on every join, whether or not a teleport follows.
        player.playSound(player,Sound.valueOf(IConfig.config.getString("TeleportSound")),1,1);

        // hasPlayedBefore decides which of the two settings applies; when no spawn is set, neither
        // branch moves the player.
        if(!player.hasPlayedBefore()) {
            if(IConfig.config.getBoolean("OnFirstJoinTeleportToSpawn") && ILobby.spawn != null) {
                player.teleport(ILobby.spawn);
            }
        }else {
            if(IConfig.config.getBoolean("OnJoinTeleportToSpawn") && ILobby.spawn != null) {
                player.teleport(ILobby.spawn);
            }
        }

        player.setGameMode(GameMode.valueOf(IConfig.config.getString("DefaultGamemode")));
        player.setHealth(20);
        player.setFoodLevel(20);
        // Clearing first leaves only the two hotbar items built below.
        player.getInventory().clear();
        createItem(player, 1);
        createItem(player, 2);

    }
    public static void createItem(Player player, int i) {
        ItemStack item = new ItemStack(Material.valueOf(HotbarConfig.config.getString("Hotbar." + i + ".Material")));
        if(item.getType().equals(Material.AIR)) {
            return;
        }
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', HotbarConfig.config.getString("Hotbar." + i + ".Name")));
        String lore = ChatColor.translateAlternateColorCodes('&', HotbarConfig.config.getString("Hotbar." + i + ".Lore"));
        // Commas split the lore into separate lines, so "a,b" becomes two lore lines.
        String[] loreLines = lore.split(",");
        meta.setLore(Arrays.asList(loreLines));
        // These localized names are the markers HotbarListener checks to tell the navigator item
        // from the spawn item.
        if(i == 1) {
            meta.setLocalizedName("navigator");
        } else if(i == 2) {
            meta.setLocalizedName("spawn");
        }
        item.setItemMeta(meta);
        // Configured slots are 1-based
        int slot = HotbarConfig.config.getInt("Hotbar." + i + ".Slot");
        // A configured slot of 4 lands at inventory index 3.
        player.getInventory().setItem(slot - 1, item);
    }

}
