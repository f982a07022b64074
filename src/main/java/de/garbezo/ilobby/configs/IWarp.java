/*
 * Keeps the warp definitions in iwarps.yml, loaded once when the class initialises. A missing file
 * gives an empty configuration until saveWarpConfig writes it.
 */
package de.garbezo.ilobby.configs;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class IWarp {

    public static File file = new File("plugins/ILobby/General/iwarps.yml");
    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

    public static void saveWarpConfig() {
        try {
            config.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
