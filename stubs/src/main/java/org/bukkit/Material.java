// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit;

public enum Material {
    AIR, COMPASS, NETHER_STAR, GRAY_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE, DIAMOND, DIAMOND_SWORD, GRASS_BLOCK, ENDER_PEARL, STONE
}
