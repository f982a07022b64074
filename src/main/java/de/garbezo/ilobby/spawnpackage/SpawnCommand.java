/*
 * Handles the spawn command by teleporting a player to the shared ILobby.spawn location and
 * playing a configured sound. A config flag decides whether the ilobby.spawn permission is
 * required. Console and other non-player senders only get an error line.
 */
package de.garbezo.ilobby.spawnpackage;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.configs.IConfig;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {



    /**
     * Returns true after a successful teleport and false on every other path.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(sender instanceof Player player) {
            // When this flag is false, any player may teleport, and that branch plays the sound
            // without sending the TeleportedToSpawn message.
            if(IConfig.config.getBoolean("ActivateUseSpawnCommandPermission")) {
                if(player.hasPermission("ilobby.spawn")) {
                    // A null spawn means no location is stored, so checking it first keeps
                    // teleport from receiving null.
                    if(ILobby.spawn == null) {
                        player.sendMessage(ILobby.message("SpawnNotSet"));
                        return false;
                    }
                    player.teleport(ILobby.spawn);
                    player.sendMessage(ILobby.message("TeleportedToSpawn"));
                    // The sound name is read from the config and resolved with Sound.valueOf, so
                    // it must match a Sound constant name exactly; volume and pitch are both 1.
                    player.playSound(player, Sound.valueOf(IConfig.config.getString("TeleportSound")), 1, 1);
                    return true;
                } else {
                    player.sendMessage(ILobby.message("NoPermission"));
                    player.playSound(player, Sound.valueOf(IConfig.config.getString("ErrorSound")), 1, 1);
                }
            } else {
                if(ILobby.spawn == null) {
                    player.sendMessage(ILobby.message("SpawnNotSet"));
                    return false;
                }
                player.teleport(ILobby.spawn);
                player.playSound(player, Sound.valueOf(IConfig.config.getString("TeleportSound")), 1, 1);
                return true;
            }
        } else {
            sender.sendMessage("§cYou must be a player to execute this command!");

        }
        return false;
    }
}
