// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_HURT, BLOCK_NOTE_BLOCK_PLING
}
