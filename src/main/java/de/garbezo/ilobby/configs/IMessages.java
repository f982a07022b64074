/*
 * Loads the player-facing message texts from imessages.yml, copying the bundled file on first
 * start and then merging in defaults on every load. Callers read strings from the static config,
 * turn the '&' codes into colours with ChatColor.translateAlternateColorCodes, and fill
 * placeholders with String.replace. PlayerJoin and QuitEvent, for example, replace %player% with
 * the player's name.
 */
package de.garbezo.ilobby.configs;

import de.garbezo.ilobby.ILobby;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class IMessages {

    public static YamlConfiguration config;

    public static void load() {
        // save builds the same relative path again, so the two paths must stay in step.
        File file = new File("plugins/ILobby/imessages.yml");
        if (!file.exists()) {
            ILobby.instance.saveResource("imessages.yml", false);
            config = YamlConfiguration.loadConfiguration(file);
            saveDefaults();
        } else {
            config = YamlConfiguration.loadConfiguration(file);
            saveDefaults();
        }
    }

    public static void save() {
        File file = new File("plugins/ILobby/imessages.yml");
        try {
            config.save(file);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDefaults() {
        // %player% and %warp% are placeholders for the caller to replace. The '&' colour codes
        // stay untranslated here, so the file keeps its readable form.
        config.addDefault("JoinMessage", "&7[&b+&7] &b%player%");
        config.addDefault("LeaveMessage", "&7[&c-&7] &c%player%");
        config.addDefault("NavigatorTitle", "&bNavigator");
        config.addDefault("Prefix", "&b&lILobby &7| ");
        config.addDefault("SpawnSet", "&7You have &bsuccessfully &7set the spawn!");
        config.addDefault("BuildModeDisabled", "&7You have &bdisabled &7your buildmode!");
        config.addDefault("BuildModeEnabled", "&7You have &benabled &7your buildmode!");
        config.addDefault("WrongArgumentTeleportWarp", "&cWrong argument! Use /teleportwarp <create | delete | list | edit>");
        config.addDefault("WarpAlreadyExists", "&cThis warp already exists!");
        config.addDefault("WarpDoesntExists", "&cThis warp does not exist!");
        config.addDefault("WarpCreated", "&7You have &bsuccessfully &7created the warp &b%warp%&7!");
        config.addDefault("WarpDeleted", "&7You have &bsuccessfully &7deleted the warp &b%warp%&7!");
        config.addDefault("SlotAlreadyExists", "&cThis slot already exists!");
        config.addDefault("WarpEdited", "&7You have &bsuccessfully &7edited the warp &b%warp%&7!");
        config.addDefault("NoItemInHand", "&cYou have to hold an item in your hand!");
        config.addDefault("WrongArgumentServerWarp", "&cWrong argument! Use /serverwarp <create | delete | list | edit>");
        config.addDefault("WarpList", "&7Warps:");
        config.addDefault("NoWarps", "&cThere are no warps!");
        config.addDefault("SpawnNotSet", "&cThe spawn is not set!");
        config.addDefault("TeleportedToSpawn", "&7You have been &bteleported &7to the spawn!");
        config.addDefault("NoPermission", "&cYou don't have the permission to do this!");
        // copyDefaults(true) copies only missing keys into the saved file, so an edited message is
        // never reset, and save writes the merged result straight back.
        config.options().copyDefaults(true);
        save();
    }



}
