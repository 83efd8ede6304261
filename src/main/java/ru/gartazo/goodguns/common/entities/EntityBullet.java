/*
 * Bullet projectile that, on impact, damages a living entity through StalkerDamageBridge and can
 * set it on fire, then removes itself. Damage is applied only when the world's field_72995_K flag
 * is false and the firing weapon is known. The weapon and damage reach the client through spawn
 * data and are saved in NBT. Each write/read pair must use the same order of values.
 * canCollideWithBlock lets bullets pass through blocks that the compatibility layer reports as
 * penetrable by bullets.
 */
package ru.gartazo.goodguns.common.entities;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.integration.StalkerDamageBridge;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;
import ru.gartazo.goodguns.utils.compatibility.CompatibleBlockState;
import ru.gartazo.goodguns.utils.compatibility.CompatibleRayTraceResult;

public final class EntityBullet extends EntityProjectile {
    private static final float DEFAULT_INACCURACY = 1.0F;
    private static final int DEFAULT_FIRE_SECONDS = 2;
    private static final String TAG_ENTITY_ITEM = "entityItem";
    private static final String TAG_DAMAGE = "damage";

    /**
     * Used only when the world-only constructor runs and neither spawn data nor NBT has
     * overwritten it.
     */
    private float damage = 6f;
    private boolean isFireDamage;
    private ItemWeapon itemWeapon;
    private EntityLivingBase hittedEntity;

    /**
     * Counts calls to func_70071_h_ and is raised before the superclass update runs.
     */
    public int updates = 0;

    public EntityBullet(World world) {
        super(world);
    }

    public EntityBullet(ItemWeapon itemWeapon, World world, EntityLivingBase entityLivingBase, float velocity, float gravityVelocity, float damage, boolean isFireDamage, Material... damageableBlockMaterials) {
        // Inaccuracy is always DEFAULT_INACCURACY (1.0); callers choose only velocity and gravity.
        super(world, entityLivingBase, velocity, gravityVelocity, DEFAULT_INACCURACY);
        this.itemWeapon = itemWeapon;
        this.damage = damage;

        this.isFireDamage = isFireDamage;
        
    }

    /**
     * Stays null until attack() gets past its guard. After that it holds the last entity that
     * attack() processed.
     */
    public EntityLivingBase getHittedEntity()
    {
        return hittedEntity;
    }

    public void setHittedEntity(EntityLivingBase entity)
    {
        this.hittedEntity = entity;
    }

    @Override
    public void func_70071_h_() {
        updates++;
        super.func_70071_h_();
    }

    @Override
    protected void onImpact(CompatibleRayTraceResult rayTraceResult) {
        // If itemWeapon is null, for example after an NBT load whose item id was not a weapon, the
        // bullet deals no damage but is still removed below.
        if (!CompatibilityProvider.compatibility.world(this).field_72995_K && itemWeapon != null) {
            Entity entity = rayTraceResult.getEntityHit();
            if (entity != null) {
                // With no thrower a generic source is used. attack() returns early if
                // func_76346_g() on the source is null.
                DamageSource damageSource = getThrower() != null ? DamageSource.func_76358_a(getThrower()) : CompatibilityProvider.compatibility.genericDamageSource();
                if (entity instanceof EntityLivingBase) {
                    attack((EntityLivingBase) entity, damageSource);
                    entity.field_70172_ad = 0;
                    entity.field_70126_B = (float) (entity.field_70126_B - 0.3D);
                }
            }
        }
        // Runs on every impact, whether or not an entity was hit or damaged.
        func_70106_y();
    }

    private void attack(EntityLivingBase entityLiving, DamageSource source) {
        if (entityLiving == null || source == null || source.func_76346_g() == null) {
            GoodGuns.logger.debug("Skipping bullet attack for entity {} with source {}", entityLiving, source);
            return;
        }
        // The value saved in baseKnockbackResistance is replaced by 1.0 only for the damage call
        // and written back afterwards.
        IAttributeInstance entityAttribute = entityLiving.func_110148_a(SharedMonsterAttributes.field_111266_c);
        double baseKnockbackResistance = entityAttribute.func_111125_b();
        entityAttribute.func_111128_a(1.0D);

        // Set the target on fire only if the bullet actually damaged it
        if (StalkerDamageBridge.invokeBulletDamage(entityLiving, damage, source) && isFireDamage && !entityLiving.field_70128_L) {
            // The source is changed by func_76361_j() before fire is applied for
            // DEFAULT_FIRE_SECONDS (2).
            source.func_76361_j();
            entityLiving.func_70015_d(DEFAULT_FIRE_SECONDS);
        }
        GoodGuns.logger.debug("Hit entity {}", entityLiving);
        entityAttribute.func_111128_a(baseKnockbackResistance);
        // Recorded whenever the guard passes, even if the bridge reported no damage.
        setHittedEntity(entityLiving);
        
    }

    @Override
    public void writeSpawnData(ByteBuf buffer) {
        super.writeSpawnData(buffer);
        // Writes the weapon's item id and then the damage. readSpawnData reads them back in the
        // same order after the superclass data.
        buffer.writeInt(Item.func_150891_b(itemWeapon));
        buffer.writeFloat(damage);
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        super.readSpawnData(buffer);
        // Unlike the NBT read, this casts without an instanceof check, so the id must belong to an
        // ItemWeapon.
        itemWeapon = (ItemWeapon) Item.func_150899_d(buffer.readInt());
        damage = buffer.readFloat();
    }

    @Override
    public void func_70037_a(NBTTagCompound tagCompound) {
        super.func_70037_a(tagCompound);
        Item entityItem = Item.func_150899_d(tagCompound.func_74762_e(TAG_ENTITY_ITEM));
        // A stored id that is not a weapon leaves itemWeapon unchanged.
        if (entityItem instanceof ItemWeapon) itemWeapon = (ItemWeapon) entityItem;
        damage = tagCompound.func_74760_g(TAG_DAMAGE);
    }

    @Override
    public void func_70014_b(NBTTagCompound tagCompound) {
        super.func_70014_b(tagCompound);
        tagCompound.func_74768_a(TAG_ENTITY_ITEM, Item.func_150891_b(itemWeapon));
        tagCompound.func_74776_a(TAG_DAMAGE, damage);
    }

    ItemWeapon getWeapon() {
        return itemWeapon;
    }

    @Override
    public boolean canCollideWithBlock(Block block, CompatibleBlockState metadata) {
        // Short-circuits, so for penetrable blocks the superclass check is never consulted.
        return !CompatibilityProvider.compatibility.isBlockPenetratableByBullets(block) && super.canCollideWithBlock(block, metadata);
    }
}
