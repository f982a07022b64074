/*
 * Starts the lobby plug-in: onEnable loads the IConfig, IMessages, hotbar and navigator settings,
 * reads the saved spawn, opens the BungeeCord channel, binds the commands and event listeners, and
 * last starts PlayerListener.playerChecker. The static fields are shared state: SetSpawnCommand
 * replaces spawn, and sendToServer sends as instance.
 */
package de.garbezo.ilobby;

import de.garbezo.ilobby.commands.BuildMode;
import de.garbezo.ilobby.commands.ServerWarp;
import de.garbezo.ilobby.commands.TeleportWarp;
import de.garbezo.ilobby.configs.HotbarConfig;
import de.garbezo.ilobby.configs.IConfig;
import de.garbezo.ilobby.configs.IMessages;
import de.garbezo.ilobby.configs.NavigatorConfig;
import de.garbezo.ilobby.configs.SpawnConfig;
import de.garbezo.ilobby.joinevents.PlayerJoin;
import de.garbezo.ilobby.joinevents.QuitEvent;
import de.garbezo.ilobby.listener.HotbarListener;
import de.garbezo.ilobby.listener.InventoryClickEvent;
import de.garbezo.ilobby.listener.PlayerListener;
import de.garbezo.ilobby.spawnpackage.SetSpawnCommand;
import de.garbezo.ilobby.spawnpackage.SpawnCommand;
import de.garbezo.ilobby.utils.ChatFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ILobby extends JavaPlugin {

    /**
     * Set first in onEnable, and sendToServer sends as this plug-in, so sendToServer must not run
     * before the plug-in is enabled.
     */
    public static ILobby instance;
    /**
     * Null until a spawn is set with /setspawn.
     */
    public static Location spawn;

    @Override
    public void onEnable() {
        instance = this;
        IConfig.load();
        IMessages.load();
        HotbarConfig.load();
        NavigatorConfig.load();
        spawn = SpawnConfig.config.getLocation("spawn");
        // Bukkit refuses plugin messages on a channel the plug-in has not registered as outgoing,
        // so sendToServer needs this call.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        // Each warp object serves its command as both executor and tab completer.
        ServerWarp serverWarp = new ServerWarp();
        TeleportWarp teleportWarp = new TeleportWarp();
        getCommand("buildmode").setExecutor(new BuildMode());
        getCommand("serverwarp").setExecutor(serverWarp);
        getCommand("serverwarp").setTabCompleter(serverWarp);
        getCommand("teleportwarp").setExecutor(teleportWarp);
        getCommand("teleportwarp").setTabCompleter(teleportWarp);
        getCommand("spawn").setExecutor(new SpawnCommand());
        getCommand("setspawn").setExecutor(new SetSpawnCommand());

        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new PlayerJoin(), this);
        pluginManager.registerEvents(new QuitEvent(), this);
        pluginManager.registerEvents(new HotbarListener(), this);
        pluginManager.registerEvents(new InventoryClickEvent(), this);
        pluginManager.registerEvents(new PlayerListener(), this);
        pluginManager.registerEvents(new ChatFactory(), this);
        PlayerListener.playerChecker();
    }

    /**
     * The IMessages text for key behind the Prefix message, with '&' colour codes translated.
     */
    public static String message(String key) {
        // Prefix and text are joined before the '&' codes are translated, so a colour at the end
        // of the prefix runs on into the text until the text sets its own.
        return ChatColor.translateAlternateColorCodes('&', IMessages.config.getString("Prefix") + IMessages.config.getString(key));
    }

    /**
     * Asks the proxy to send the player to another server: a "Connect" message on the BungeeCord
     * channel.
     */
    public static void sendToServer(Player player, String server) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try(DataOutputStream out = new DataOutputStream(bytes)) {
            // Each writeUTF writes a two-byte length and then the text; "Connect" followed by a
            // server name is the request to move this player.
            out.writeUTF("Connect");
            out.writeUTF(server);
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.sendPluginMessage(instance, "BungeeCord", bytes.toByteArray());
    }

}
