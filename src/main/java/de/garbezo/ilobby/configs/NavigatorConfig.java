/*
 * Holds the navigator menu settings and a second warp-item file, each with its own static
 * configuration. warpConfig loads when the class initialises, while config needs load. save writes
 * both files together, so load must have run first.
 */
package de.garbezo.ilobby.configs;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class NavigatorConfig {

    public static File file = new File("plugins/ILobby/General/inavigator.yml");
    public static File warpFile = new File("plugins/ILobby/General/inavitems.yml");
    public static YamlConfiguration warpConfig = YamlConfiguration.loadConfiguration(warpFile);
    public static YamlConfiguration config;

    public static void load() {
        if (!file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
            saveDefaults();
        } else {
            config = YamlConfiguration.loadConfiguration(file);
        }
    }

    public static void saveDefaults() {
        // FillInvGlassType must name a Material constant; the navigator menu and its click handler
        // both compare against it.
        config.addDefault("FillInvWithGlass", true);
        config.addDefault("FillInvGlassType", "GRAY_STAINED_GLASS_PANE");
        config.options().copyDefaults(true);
        save();
    }

    public static void save() {
        try{
            config.save(file);
            warpConfig.save(warpFile);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
