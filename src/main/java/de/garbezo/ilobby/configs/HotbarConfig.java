/*
 * Holds the hotbar item settings in a YAML file under the plugin folder and shares them through
 * static fields. load must run before config is read; when the file is missing it writes two
 * numbered entries, 1 and 2, which PlayerJoin.createItem reads by number.
 */
package de.garbezo.ilobby.configs;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class HotbarConfig {

    public static File file = new File("plugins/ILobby/General/ihotbar.yml");
    public static YamlConfiguration config;

    public static void load() {
        if (!file.exists()) {
            // loadConfiguration gives an empty configuration when the file does not exist yet, so
            // the defaults below fill it.
            config = YamlConfiguration.loadConfiguration(file);
            saveDefaults();
        } else {
            config = YamlConfiguration.loadConfiguration(file);
        }
    }

    public static void save() {
        try {
            config.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDefaults() {
        // set overwrites values, so this runs only from load when the file is missing, and an
        // existing file keeps its edits.
        config.set("Hotbar.1.Material", "COMPASS");
        config.set("Hotbar.1.Slot", 4);
        config.set("Hotbar.1.Name", "&b&lNavigator");
        config.set("Hotbar.1.Lore", "§bRightclick§7: §bOpen Navigator");
        config.set("Hotbar.1.Info","Do Not Change This! This Item will alway be the Navigator Item! You can change the Name, the Lore, the Material an the Slot!");

        config.set("Hotbar.2.Material", "NETHER_STAR");
        config.set("Hotbar.2.Slot", 6);
        config.set("Hotbar.2.Name", "&b&lSpawn");
        config.set("Hotbar.2.Lore", "§bRightclick§7: §bTeleport to Spawn");
        config.set("Hotbar.2.Info","Do Not Change This! This Item will alway be the Spawn Item! You can change the Name, the Lore, the Material an the Slot!");
        config.options().copyDefaults(true);
        save();
    }

}
