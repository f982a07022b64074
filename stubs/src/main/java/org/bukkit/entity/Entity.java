// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;

public class Entity {

    private final String name;
    private final UUID uniqueId;
    private double health = 20;

    public Entity(String name) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** Prints a line of what happens to this entity, under its name. */
    protected void show(String line) {
        Bukkit.server.print("[" + name + "] " + line);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if(health != this.health) show("health: " + health);
        this.health = health;
    }
}
