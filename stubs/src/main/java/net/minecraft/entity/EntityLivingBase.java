/*
 * Stand-in for the host's living entity (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** Adds health (lowered by func_70097_a, dead at 0), attributes and a head yaw. */
public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new LinkedHashMap<IAttribute, IAttributeInstance>();
    private float health;
    /** Head yaw. */
    public float field_70759_as;

    public EntityLivingBase(World world) {
        super(world);
        this.health = func_110138_aP();
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(NBTTagCompound tagCompound) {
        if (tagCompound.func_74764_b("HealF")) {
            func_70606_j(tagCompound.func_74760_g("HealF"));
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound tagCompound) {
        tagCompound.func_74776_a("HealF", health);
    }

    /** The entity's instance of the attribute, made with the attribute's default on first use. */
    public IAttributeInstance func_110148_a(IAttribute attribute) {
        IAttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            instance = new ModifiableAttributeInstance(attribute);
            attributes.put(attribute, instance);
        }
        return instance;
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    /** Sets the health, kept between 0 and the max health. */
    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(func_110138_aP(), health));
    }

    /** Lowers the health by the amount; at 0 the entity is dead. False when it was dead already. */
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70128_L || health <= 0.0F) {
            return false;
        }
        func_70606_j(health - amount);
        if (health <= 0.0F) {
            func_70106_y();
        }
        return true;
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    public Random func_70681_au() {
        return field_70146_Z;
    }

    /** What the entity holds; nothing for a plain living entity. */
    public ItemStack func_70694_bm() {
        return null;
    }
}
