/*
 * Keeps players from taking harm: all damage to players is cancelled, and playerChecker starts a
 * timer that refills food and health for everyone online once per second.
 */
package de.garbezo.ilobby.listener;

import de.garbezo.ilobby.ILobby;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if(! (event.getEntity() instanceof Player)) return;
        event.setCancelled(true);
    }

    public static void playerChecker() {
        // Runs from tick 0 and then every 20 ticks; each call starts another timer.
        Bukkit.getScheduler().runTaskTimer(ILobby.instance, ()-> {
            Bukkit.getOnlinePlayers().forEach(player -> {
                player.setFoodLevel(20);
                player.setHealth(20);
            });
        }, 0, 20);
    }

}
