/*
 * Loads the general lobby settings, copying the bundled iconfig.yml out of the plugin jar on first
 * start. Each load registers the defaults and saves, so keys missing from an older file are added
 * while existing values stay.
 */
package de.garbezo.ilobby.configs;

import de.garbezo.ilobby.ILobby;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class IConfig {

    public static YamlConfiguration config;

    public static void load() {
        File file = new File("plugins/ILobby/iconfig.yml");
        if (!file.exists()) {
            ILobby.instance.saveResource("iconfig.yml", false);
            config = YamlConfiguration.loadConfiguration(file);
            saveDefaults();
        } else {
            config = YamlConfiguration.loadConfiguration(file);
            saveDefaults();
        }
    }

    public static void save() {
        File file = new File("plugins/ILobby/iconfig.yml");
        try {
            config.save(file);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDefaults() {
        // addDefault with copyDefaults(true) fills only the keys the file lacks. DefaultGamemode
        // and the sound names must match GameMode and Sound constants, because callers pass them
        // to valueOf.
        config.addDefault("DefaultGamemode","ADVENTURE");
        config.addDefault("ActivateJoinMessage", true);
        config.addDefault("ActivateLeaveMessage", true);
        config.addDefault("OnFirstJoinTeleportToSpawn", true);
        config.addDefault("OnJoinTeleportToSpawn", true);
        config.addDefault("ActivateUseSpawnCommandPermission", true);
        config.addDefault("TeleportSound","ENTITY_ENDERMAN_TELEPORT");
        config.addDefault("SpawnSetSound","ENTITY_EXPERIENCE_ORB_PICKUP");
        config.addDefault("ErrorSound","ENTITY_VILLAGER_HURT");
        config.options().copyDefaults(true);
        save();
    }


}
