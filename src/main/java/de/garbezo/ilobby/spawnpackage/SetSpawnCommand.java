/*
 * Checks first that the sender is a player and then that it has the ilobby.setspawn permission.
 * Only when both pass does it change ILobby.spawn and the spawn file, and it answers with a
 * message and a sound taken from the configs.
 */
package de.garbezo.ilobby.spawnpackage;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.configs.SpawnConfig;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSpawnCommand implements CommandExecutor {

    /**
     * Sets the spawn at the player's location, in use at once and saved for the next start.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(sender instanceof Player player) {
            if(player.hasPermission("ilobby.setspawn")) {
                ILobby.spawn = player.getLocation();
                SpawnConfig.config.set("spawn", ILobby.spawn);
                SpawnConfig.save();
                player.sendMessage(ILobby.message("SpawnSet"));
                // Sound.valueOf throws IllegalArgumentException when SpawnSetSound names no Sound
                // constant, and by then the spawn is already saved.
                player.playSound(player, Sound.valueOf(IConfig.config.getString("SpawnSetSound")), 1, 1);
                return true;
            } else {
                player.sendMessage(ILobby.message("NoPermission"));
                player.playSound(player, Sound.valueOf(IConfig.config.getString("ErrorSound")), 1, 1);
            }
        } else {
            sender.sendMessage("§cYou must be a player to execute this command!");
        }
        // Both refusals return false, so Bukkit also sends the command's usage message.
        return false;
    }
}
