/*
 * Stand-in for the host's item stack (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;

/** An item, a count, a damage value and an optional tag compound kept by reference. */
public final class ItemStack {
    /** Stack size. */
    public int field_77994_a;
    private final Item field_151002_e;
    private int field_77991_e;
    /** The tag compound; func_77978_p hands out this very instance. */
    public NBTTagCompound field_77990_d;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int stackSize) {
        this(item, stackSize, 0);
    }

    public ItemStack(Item item, int stackSize, int damage) {
        this.field_151002_e = item;
        this.field_77994_a = stackSize;
        this.field_77991_e = damage;
    }

    public Item func_77973_b() {
        return field_151002_e;
    }

    public int func_77960_j() {
        return field_77991_e;
    }

    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tagCompound) {
        this.field_77990_d = tagCompound;
    }

    /** A new stack with a deep copy of the tag compound. */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
        if (field_77990_d != null) {
            copy.field_77990_d = field_77990_d.func_74737_b();
        }
        return copy;
    }

    public IIcon func_77954_c() {
        return field_151002_e.func_77650_f(this);
    }

    public String func_82833_r() {
        return field_151002_e.func_77653_i(this);
    }

    /** The display name, then the lines the item adds. */
    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        List<String> lines = new ArrayList<String>();
        lines.add(func_82833_r());
        field_151002_e.func_77624_a(this, player, lines, advanced);
        return lines;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + field_151002_e.func_77658_a() + "@" + field_77991_e;
    }
}
