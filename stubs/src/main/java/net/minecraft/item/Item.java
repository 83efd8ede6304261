/*
 * Stand-in for the host's item (the real game cannot be had here). Only the members this project,
 * the launcher or the game-server stand-in call exist.
 */
package net.minecraft.item;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * An item type. The setters below are public under their host names, since the project finds them
 * by reflection (ItemCompatibility); the hooks do nothing unless a subclass overrides them.
 */
public class Item {
    /** Every registered item by name and id (GameRegistry.registerItem fills it). */
    public static final RegistryNamespaced<Item> field_150901_e = new RegistryNamespaced<Item>();

    /** Max stack size. */
    protected int field_77777_bU = 64;
    /** Full 3D. */
    protected boolean field_77789_bW;
    /** Creative tab. */
    private CreativeTabs field_77701_a;
    /** Unlocalized name, without the "item." prefix. */
    private String field_77774_bZ;
    /** Texture name. */
    protected String field_111218_cA;

    public Item() {
    }

    /** The registry id of the item; 0 for null, -1 when it is not registered. */
    public static int func_150891_b(Item item) {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    /** The item with that registry id, or null when there is none. */
    public static Item func_150899_d(int id) {
        return field_150901_e.func_148754_a(id);
    }

    public Item func_77655_b(String unlocalizedName) {
        this.field_77774_bZ = unlocalizedName;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.field_77701_a = tab;
        return this;
    }

    public Item func_111206_d(String textureName) {
        this.field_111218_cA = textureName;
        return this;
    }

    public Item func_77625_d(int maxStackSize) {
        this.field_77777_bU = maxStackSize;
        return this;
    }

    public Item func_77664_n() {
        this.field_77789_bW = true;
        return this;
    }

    public String func_77658_a() {
        return "item." + field_77774_bZ;
    }

    /** The translated "<unlocalized name>.name". */
    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77658_a() + ".name").trim();
    }

    /** An icon named after the texture name, covering the whole texture. */
    public IIcon func_77650_f(ItemStack stack) {
        String name = field_111218_cA != null ? field_111218_cA
                : "MISSING_ICON_ITEM_" + field_150901_e.func_148757_b(this) + "_" + field_77774_bZ;
        return new NamedIcon(name);
    }

    /** Adds tooltip lines. */
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
    }

    /** Called every tick for each stack in a player's inventory. */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isSelected) {
    }

    /** Called when a stack is crafted or smelted. */
    public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {
    }

    /** Right click with the stack; returns the stack to keep in hand. */
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** Left-click swing; true cancels it. */
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack) {
        return false;
    }

    public int func_77639_j() {
        return field_77777_bU;
    }

    public CreativeTabs func_77640_w() {
        return field_77701_a;
    }

    /** Tool tier values for swords and tools; EnumHelper makes new ones. */
    public static class ToolMaterial {
        private final String name;
        private final int harvestLevel;
        private final int maxUses;
        private final float efficiency;
        private final float damageVsEntity;
        private final int enchantability;

        public ToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, float damageVsEntity, int enchantability) {
            this.name = name;
            this.harvestLevel = harvestLevel;
            this.maxUses = maxUses;
            this.efficiency = efficiency;
            this.damageVsEntity = damageVsEntity;
            this.enchantability = enchantability;
        }

        public String name() {
            return name;
        }

        public int func_77996_d() {
            return harvestLevel;
        }

        public int func_77997_a() {
            return maxUses;
        }

        public float func_77998_b() {
            return efficiency;
        }

        public float func_78000_c() {
            return damageVsEntity;
        }

        public int func_77995_e() {
            return enchantability;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The icon of a texture name, with UVs 0..1 (this stand-in has no atlas). */
    private static final class NamedIcon implements IIcon {
        private final String name;

        NamedIcon(String name) {
            this.name = name;
        }

        @Override
        public float func_94209_e() {
            return 0.0F;
        }

        @Override
        public float func_94212_f() {
            return 1.0F;
        }

        @Override
        public float func_94206_g() {
            return 0.0F;
        }

        @Override
        public float func_94210_h() {
            return 1.0F;
        }

        @Override
        public String func_94215_i() {
            return name;
        }

        @Override
        public String toString() {
            return "Icon{" + name + "}";
        }
    }
}
