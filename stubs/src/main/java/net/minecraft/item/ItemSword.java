/*
 * Stand-in for the host's sword item (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;

/** A sword of a tool material: one per stack, shown in the combat tab. */
public class ItemSword extends Item {
    public ItemSword(Item.ToolMaterial material) {
        this.field_77777_bU = 1;
        func_77637_a(CreativeTabs.field_78037_j);
    }
}
