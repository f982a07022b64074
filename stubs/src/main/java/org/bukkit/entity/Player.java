// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/**
 * Player is a class here, not an interface as in Bukkit; it keeps location, game mode, food and
 * inventories in fields and prints each change under its name instead of reaching a client.
 */
public class Player extends Entity implements CommandSender {

    private final boolean op;
    private final boolean playedBefore;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory = new InventoryView(inventory);

    /** An operator has every permission; anyone else has none. */
    public Player(String name, boolean op, boolean playedBefore, Location location) {
        super(name);
        this.op = op;
        this.playedBefore = playedBefore;
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        show("message: " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission asked for is ignored: an operator passes every check and anyone else
        // fails every one.
        return op;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public void playSound(Entity entity, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public Location getLocation() {
        return location;
    }

    /** Stand-in only: the player walks to a location. */
    public void moveTo(Location location) {
        this.location = location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        show("teleport: " + location);
        return true;
    }

    public void setGameMode(GameMode gameMode) {
        if(gameMode != this.gameMode) show("game mode: " + gameMode);
        this.gameMode = gameMode;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        if(foodLevel != this.foodLevel) show("food: " + foodLevel);
        this.foodLevel = foodLevel;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        show("opens inventory: " + openInventory.getTitle());
        for(int slot = 0; slot < inventory.getSize(); slot++) {
            if(inventory.getItem(slot) != null) show("  slot " + slot + ": " + inventory.getItem(slot));
        }
        return openInventory;
    }

    /** The channel must have been registered as outgoing; the message goes to the proxy. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if(!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " is not registered to send on " + channel);
        }
        Bukkit.server.proxy(this, channel, message);
    }
}
