/*
 * Toggles a player's build mode, using a static list of UUIDs as the record of who is in it.
 * Entering switches the player to creative with an empty inventory. Leaving restores the
 * configured default game mode and gives back the items made by PlayerJoin.createItem. Both
 * directions reset health and food to 20.
 */
package de.garbezo.ilobby.commands;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.joinevents.PlayerJoin;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuildMode implements CommandExecutor {

    /**
     * Membership decides which branch runs; a UUID is only added when contains is false, so it is
     * never listed twice.
     */
    public static ArrayList<UUID> buildmode = new ArrayList<>();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player player) {
            if(player.hasPermission("ilobby.buildmode")) {
                if(buildmode.contains(player.getUniqueId())) {
                    buildmode.remove(player.getUniqueId());
                    player.sendMessage(ILobby.message("BuildModeDisabled"));
                    // The config value must spell a GameMode constant exactly, such as SURVIVAL,
                    // or valueOf throws.
                    player.setGameMode(GameMode.valueOf(IConfig.config.getString("DefaultGamemode")));
                    player.setHealth(20);
                    player.setFoodLevel(20);
                    // The inventory is cleared before createItem, so the player ends up holding
                    // only items 1 and 2.
                    player.getInventory().clear();
                    PlayerJoin.createItem(player, 1);
                    PlayerJoin.createItem(player, 2);
                } else {
                    buildmode.add(player.getUniqueId());
                    player.sendMessage(ILobby.message("BuildModeEnabled"));
                    player.setGameMode(GameMode.CREATIVE);
                    player.setHealth(20);
                    player.setFoodLevel(20);
                    player.getInventory().clear();
                }
                return true;
            } else {
                player.sendMessage(ILobby.message("NoPermission"));
                player.playSound(player, Sound.valueOf(IConfig.config.getString("ErrorSound")), 1, 1);
            }
        } else {
            sender.sendMessage("§cYou must be a player to execute this command!");
        }
        // Reached for a player without the permission or a non-player sender; false makes Bukkit
        // also print the command's usage text.
        return false;
    }
}
