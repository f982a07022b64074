/*
 * Turns clicks in the navigator menu into travel. The menu is recognised by its translated title,
 * and the clicked item's display name is matched against each warp's translated displayName. A
 * matching warp teleports the player to its stored location, sends the player to its server
 * through ILobby.sendToServer, or both, and plays the teleport sound each time.
 */
package de.garbezo.ilobby.listener;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.configs.IMessages;
import de.garbezo.ilobby.configs.IWarp;
import de.garbezo.ilobby.configs.NavigatorConfig;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent implements Listener {

    @EventHandler
    public void onInventoryClick(org.bukkit.event.inventory.InventoryClickEvent event) {
        if(event.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', IMessages.config.getString("NavigatorTitle")))){
            event.setCancelled(true);
            if(event.getCurrentItem() == null) return;
            // Any item whose material name equals FillInvGlassType counts as filler and is
            // ignored.
            if(event.getCurrentItem().getType().toString().equals(NavigatorConfig.config.getString("FillInvGlassType"))) return;
            if(event.getCurrentItem().getItemMeta() == null) return;
            ItemStack item = event.getCurrentItem();
            String displayname = item.getItemMeta().getDisplayName();
            // Every warp is checked, so two warps with the same display name both act on one
            // click.
            IWarp.config.getKeys(false).forEach(warp -> {
                String warpDisplayName = ChatColor.translateAlternateColorCodes('&', IWarp.config.getString(warp + ".displayName"));
                if(warpDisplayName.equals(displayname)) {
                    if(IWarp.config.getLocation(warp + ".location") != null) {
                        Player player = (Player) event.getWhoClicked();
                        Location loc = IWarp.config.getLocation(warp + ".location");
                        assert loc != null;
                        player.teleport(loc);
                        player.playSound(player,Sound.valueOf(IConfig.config.getString("TeleportSound")),1,1);
                    }
                    // This check does not depend on the location check, so a warp with both keys
                    // teleports the player and then switches server.
                    if(IWarp.config.get(warp + ".server") != null) {
                        Player player = (Player) event.getWhoClicked();
                        String server = IWarp.config.getString(warp + ".server");
                        assert server != null;
                        ILobby.sendToServer(player, server);
                        player.playSound(player,Sound.valueOf(IConfig.config.getString("TeleportSound")),1,1);
                    }


                }
            });
        }
    }


}
