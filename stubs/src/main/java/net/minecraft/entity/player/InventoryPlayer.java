/*
 * Stand-in for the host's player inventory (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

/** The 36 main slots (the first 9 are the hotbar) and the selected hotbar slot; no armour. */
public class InventoryPlayer {
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** The selected hotbar slot. */
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    public ItemStack func_70301_a(int slot) {
        return field_70462_a[slot];
    }

    public void func_70299_a(int slot, ItemStack stack) {
        field_70462_a[slot] = stack;
    }

    public int func_70302_i_() {
        return field_70462_a.length;
    }

    /**
     * Puts a copy of the stack into the first empty slot and empties the given stack; false when
     * no slot is free.
     */
    public boolean func_70441_a(ItemStack stack) {
        for (int slot = 0; slot < field_70462_a.length; slot++) {
            if (field_70462_a[slot] == null) {
                field_70462_a[slot] = stack.func_77946_l();
                stack.field_77994_a = 0;
                return true;
            }
        }
        return false;
    }

    /** Ticks every stack's item, telling it its slot and whether it is the selected one. */
    public void func_70429_k() {
        for (int slot = 0; slot < field_70462_a.length; slot++) {
            ItemStack stack = field_70462_a[slot];
            if (stack != null) {
                stack.func_77973_b().func_77663_a(stack, field_70458_d.field_70170_p, field_70458_d, slot, field_70461_c == slot);
            }
        }
    }
}
