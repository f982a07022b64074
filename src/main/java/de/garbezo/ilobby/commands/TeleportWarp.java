/*
 * Handles the teleport-warp command with the same create, delete, list and edit flow as the server
 * warps. Here a warp stores the creating player's location and a display name instead of a server.
 * It reads and writes the same IWarp.config, so a name is unique across both kinds and list shows
 * both. Each change is saved at once with IWarp.saveWarpConfig. This command has no edit field for
 * the stored location.
 */
package de.garbezo.ilobby.commands;

import de.garbezo.ilobby.ILobby;
import de.garbezo.ilobby.configs.IWarp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class TeleportWarp implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player player) {
            if(player.hasPermission("ilobby.teleportwarp")) {
                if(args.length == 0) {
                    player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                    return false;
                }

                // create needs a name and a display name, e.g. "create spawn &eSpawn" gives
                // args.length 3.
                if(args[0].equalsIgnoreCase("create")) {
                    if(args.length < 3) {
                        player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                        return false;
                    }

                    String name = args[1];
                    String displayName = args[2];

                    if(IWarp.config.get(name) != null) {
                        player.sendMessage(ILobby.message("WarpAlreadyExists"));
                        return false;
                    }

                    // The player's current Location is stored as a serialized object holding
                    // world, coordinates, yaw and pitch.
                    IWarp.config.set(name + ".location", player.getLocation());
                    IWarp.config.set(name + ".displayName", displayName);
                    IWarp.saveWarpConfig();
                    player.sendMessage(ILobby.message("WarpCreated").replace("%warp%", name));
                    return true;
                }
                if(args[0].equalsIgnoreCase("delete")) {
                    // Length 0 already returned above, so 1 is the only too-short case left.
                    if(args.length == 1) {
                        player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                        return false;
                    }

                    String name = args[1];

                    if(IWarp.config.get(name) == null) {
                        player.sendMessage(ILobby.message("WarpDoesntExists"));
                        return false;
                    }

                    // Removes the whole section, stored location included.
                    IWarp.config.set(name, null);
                    IWarp.saveWarpConfig();
                    player.sendMessage(ILobby.message("WarpDeleted").replace("%warp%", name));
                    return true;
                }
                if(args[0].equalsIgnoreCase("list")) {
                    if(IWarp.config.getKeys(false).isEmpty()) {
                        player.sendMessage(ILobby.message("NoWarps"));
                        return false;
                    }

                    player.sendMessage(ILobby.message("WarpList"));
                    for (String warp : IWarp.config.getKeys(false)) {
                        player.sendMessage("§8- §7" + warp);
                    }
                    return true;
                }
                if(args[0].equalsIgnoreCase("edit")) {
                    // As with server warps, a name and a field are required; value-taking fields
                    // check for a fourth argument.
                    if(args.length < 3) {
                        player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                        return false;
                    }

                    String name = args[1];

                    if(IWarp.config.get(name) == null) {
                        player.sendMessage(ILobby.message("WarpDoesntExists"));
                        return false;
                    }

                    if(args[2].equalsIgnoreCase("icon")) {
                        // Only the material name of the held item is stored; AIR means the hand is
                        // empty.
                        if(player.getInventory().getItemInMainHand().getType().equals(Material.AIR)) {
                            player.sendMessage(ILobby.message("NoItemInHand"));
                            return false;
                        }

                        IWarp.config.set(name + ".icon", player.getInventory().getItemInMainHand().getType().toString());
                        IWarp.saveWarpConfig();
                        player.sendMessage(ILobby.message("WarpEdited").replace("%warp%", name));
                        return true;

                    }

                    if(args[2].equalsIgnoreCase("slot")) {
                        if(args.length < 4) {
                            player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                            return false;
                        }
                        int slot;
                        try {
                            slot = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                            return false;
                        }
                        // Because both commands share one config, a slot used by a server warp
                        // also blocks a teleport warp, and the warp's own current slot counts as
                        // taken.
                        ArrayList<Integer> slots = new ArrayList<>();
                        IWarp.config.getKeys(false).forEach(warp -> {
                            if(IWarp.config.get(warp + ".slot") != null) slots.add(IWarp.config.getInt(warp + ".slot"));
                        });
                        if(slots.contains(slot)) {
                            player.sendMessage(ILobby.message("SlotAlreadyExists"));
                            return false;
                        }

                        IWarp.config.set(name + ".slot", slot);
                        IWarp.saveWarpConfig();
                        player.sendMessage(ILobby.message("WarpEdited").replace("%warp%", name));
                        return true;

                    }

                    if(args[2].equalsIgnoreCase("name")) {
                        if(args.length < 4) {
                            player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                            return false;
                        }
                        String newName = args[3];

                        if(IWarp.config.get(newName) != null) {
                            player.sendMessage(ILobby.message("WarpAlreadyExists"));
                            return false;
                        }

                        // Copy first, then clear the old key, so the section survives under the
                        // new name; the message still shows the old name.
                        IWarp.config.set(newName, IWarp.config.get(name));
                        IWarp.config.set(name, null);
                        IWarp.saveWarpConfig();
                        player.sendMessage(ILobby.message("WarpEdited").replace("%warp%", name));
                        return true;
                    }

                    // Compared ignoring case, so "displayName" as offered by tab completion also
                    // matches.
                    if(args[2].equalsIgnoreCase("displayname")) {
                        if(args.length < 4) {
                            player.sendMessage(ILobby.message("WrongArgumentTeleportWarp"));
                            return false;
                        }
                        String displayName = args[3];

                        IWarp.config.set(name + ".displayName", displayName);
                        IWarp.saveWarpConfig();
                        player.sendMessage(ILobby.message("WarpEdited").replace("%warp%", name));
                        return true;
                    }
                }

            }
        } else {
            sender.sendMessage("§cYou must be a player to execute this command!");
        }
        // Reached with no message for a player without the permission and for unknown subcommands
        // or fields; it is also reached after the non-player notice.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Without the permission, and at positions with no suggestion, null is returned so Bukkit
        // uses its default player-name completion.
        if(sender.hasPermission("ilobby.teleportwarp")) {
            if(args.length == 1) {
                return List.of("create", "delete", "list", "edit");
            }
            if(args.length == 2) {
                if(args[0].equalsIgnoreCase("create")) {
                    return List.of("name");
                }
                if(args[0].equalsIgnoreCase("delete")) {
                    return List.of(IWarp.config.getKeys(false).toArray(new String[0]));
                }
                if(args[0].equalsIgnoreCase("edit")) {
                    return List.of(IWarp.config.getKeys(false).toArray(new String[0]));
                }
            }
            if(args.length == 3) {
                if(args[0].equalsIgnoreCase("edit")) {
                    // Unlike the server warps, "server" is not offered, since teleport warps store
                    // a location instead.
                    return List.of("slot", "icon", "name", "displayName");
                }
                if(args[0].equalsIgnoreCase("create")) {
                    return List.of("displayName");
                }
            }
        }
        return null;
    }
}
