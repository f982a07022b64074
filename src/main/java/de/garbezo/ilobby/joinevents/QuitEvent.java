/*
 * Sets or suppresses the quit broadcast. It fills %player% in the configured LeaveMessage and
 * translates the '&' colour codes; a null quit message stops the server from broadcasting one.
 */
package de.garbezo.ilobby.joinevents;

import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.configs.IMessages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if(IConfig.config.getBoolean("ActivateLeaveMessage")) {
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', IMessages.config.getString("LeaveMessage").replace("%player%", player.getName())));
        } else {
            event.setQuitMessage(null);
        }
    }

}
