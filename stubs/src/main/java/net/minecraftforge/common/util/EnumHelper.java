/*
 * Stand-in for the loader's enum extension helper (the real loader cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraftforge.common.util;

import net.minecraft.item.Item;

public class EnumHelper {
    private EnumHelper() {
    }

    /** A new tool material with those values (here a plain object, not an enum constant). */
    public static Item.ToolMaterial addToolMaterial(String name, int harvestLevel, int maxUses, float efficiency,
            float damage, int enchantability) {
        return new Item.ToolMaterial(name, harvestLevel, maxUses, efficiency, damage, enchantability);
    }
}
