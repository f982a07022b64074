/*
 * Keeps the spawn data in ispawn.yml, loaded once when the class initialises into a shared
 * configuration that save writes back to disk.
 */
package de.garbezo.ilobby.configs;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class SpawnConfig {

    public static File file = new File("plugins/ILobby/General/ispawn.yml");
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

    public static void save() {
        try {
            config.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
