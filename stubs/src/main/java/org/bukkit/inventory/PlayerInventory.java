// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots; the hotbar is 0 to 8 and the main hand holds slot 0. */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Crafting");
    }

    public ItemStack getItemInMainHand() {
        return getItem(0) != null ? getItem(0) : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
