package ru.gartazo.goodguns.common.entities;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import ru.gartazo.goodguns.utils.compatibility.CompatibleBlockState;
import ru.gartazo.goodguns.utils.compatibility.CompatibleRayTraceResult;

/**
 * A thrown entity that flies straight along its motion, sinks by its gravity velocity each tick
 * and reports the first block or living entity in its path to onImpact.
 */
public abstract class EntityProjectile extends Entity implements IEntityAdditionalSpawnData {
    private static final String TAG_GRAVITY_VELOCITY = "gravityVelocity";
    /**
     * Ticks after which a projectile that hit nothing is removed.
     */
    private static final int MAX_LIFETIME_TICKS = 200;
    /**
     * For these first ticks the thrower cannot be hit, since the projectile starts inside it.
     */
    private static final int THROWER_IMMUNE_TICKS = 5;
    /**
     * Spread per unit of inaccuracy, added to each axis of the unit heading.
     */
    private static final double SPREAD_PER_INACCURACY = 0.0075D;
    /**
     * Grows each living entity's box by this much on every side, so a near miss still hits.
     */
    private static final double ENTITY_HIT_MARGIN = 0.3D;
    /**
     * Step past the far side of a passed-through block, so the next trace starts outside it.
     */
    private static final double PASS_THROUGH_STEP = 1.0E-3D;

    private EntityLivingBase thrower;
    private float gravityVelocity;
    private int ticksInAir;

    public EntityProjectile(World world) {
        super(world);
    }

    /**
     * Starts at the thrower's eyes, heading where it looks, velocity blocks per tick.
     */
    public EntityProjectile(World world, EntityLivingBase thrower, float velocity, float gravityVelocity, float inaccuracy) {
        this(world);
        this.thrower = thrower;
        this.gravityVelocity = gravityVelocity;
        this.field_70177_z = thrower.field_70177_z;
        this.field_70125_A = thrower.field_70125_A;
        func_70107_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v);

        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        double headingX = -Math.sin(yaw) * Math.cos(pitch);
        double headingY = -Math.sin(pitch);
        double headingZ = Math.cos(yaw) * Math.cos(pitch);
        // The heading is a unit vector, so the spread does not depend on the velocity.
        headingX += field_70146_Z.nextGaussian() * SPREAD_PER_INACCURACY * inaccuracy;
        headingY += field_70146_Z.nextGaussian() * SPREAD_PER_INACCURACY * inaccuracy;
        headingZ += field_70146_Z.nextGaussian() * SPREAD_PER_INACCURACY * inaccuracy;
        double length = Math.sqrt(headingX * headingX + headingY * headingY + headingZ * headingZ);
        field_70159_w = headingX / length * velocity;
        field_70181_x = headingY / length * velocity;
        field_70179_y = headingZ / length * velocity;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        ticksInAir++;

        Vec3 start = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 end = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        MovingObjectPosition hit = rayTraceBlocks(start, end);
        // An entity only counts when it is nearer than the block hit, if there is one.
        double nearest = hit != null ? start.func_72438_d(hit.field_72307_f) : Double.MAX_VALUE;

        AxisAlignedBB swept = AxisAlignedBB.func_72330_a(
                Math.min(start.field_72450_a, end.field_72450_a), Math.min(start.field_72448_b, end.field_72448_b), Math.min(start.field_72449_c, end.field_72449_c),
                Math.max(start.field_72450_a, end.field_72450_a), Math.max(start.field_72448_b, end.field_72448_b), Math.max(start.field_72449_c, end.field_72449_c))
                .func_72314_b(1.0D, 1.0D, 1.0D);
        List<?> candidates = field_70170_p.func_72839_b(this, swept);
        for (Object candidate : candidates) {
            if (!(candidate instanceof EntityLivingBase)) continue;
            EntityLivingBase entity = (EntityLivingBase) candidate;
            if (entity.field_70128_L || (entity == thrower && ticksInAir < THROWER_IMMUNE_TICKS)) continue;
            MovingObjectPosition intercept = entity.field_70121_D
                    .func_72314_b(ENTITY_HIT_MARGIN, ENTITY_HIT_MARGIN, ENTITY_HIT_MARGIN)
                    .func_72327_a(Vec3.func_72443_a(start.field_72450_a, start.field_72448_b, start.field_72449_c),
                            Vec3.func_72443_a(end.field_72450_a, end.field_72448_b, end.field_72449_c));
            if (intercept == null) continue;
            double distance = start.func_72438_d(intercept.field_72307_f);
            if (distance < nearest) {
                nearest = distance;
                hit = new MovingObjectPosition(entity);
            }
        }

        if (hit != null) onImpact(new CompatibleRayTraceResult(hit));

        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        field_70181_x -= gravityVelocity;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);

        if (ticksInAir >= MAX_LIFETIME_TICKS) func_70106_y();
    }

    /**
     * The first block between the two points that this projectile collides with, or null. A block
     * it may not collide with is passed through, and the trace goes on from its far side.
     */
    private MovingObjectPosition rayTraceBlocks(Vec3 start, Vec3 end) {
        double length = start.func_72438_d(end);
        double stepX = (end.field_72450_a - start.field_72450_a) / length * PASS_THROUGH_STEP;
        double stepY = (end.field_72448_b - start.field_72448_b) / length * PASS_THROUGH_STEP;
        double stepZ = (end.field_72449_c - start.field_72449_c) / length * PASS_THROUGH_STEP;
        Vec3 from = start;
        while (true) {
            // Fresh vectors each time, because the host's trace may move the ones it is given.
            MovingObjectPosition hit = field_70170_p.func_72933_a(
                    Vec3.func_72443_a(from.field_72450_a, from.field_72448_b, from.field_72449_c),
                    Vec3.func_72443_a(end.field_72450_a, end.field_72448_b, end.field_72449_c));
            if (hit == null || hit.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return hit;
            int x = hit.field_72311_b;
            int y = hit.field_72312_c;
            int z = hit.field_72309_d;
            Block block = field_70170_p.func_147439_a(x, y, z);
            if (canCollideWithBlock(block, new CompatibleBlockState(block, field_70170_p.func_72805_g(x, y, z)))) return hit;
            // Traced back from the end, the block cube is met first where the path leaves it. No
            // such point means the path ends inside this block.
            MovingObjectPosition exit = AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1).func_72327_a(
                    Vec3.func_72443_a(end.field_72450_a, end.field_72448_b, end.field_72449_c),
                    Vec3.func_72443_a(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c));
            if (exit == null) return null;
            from = Vec3.func_72443_a(exit.field_72307_f.field_72450_a + stepX, exit.field_72307_f.field_72448_b + stepY, exit.field_72307_f.field_72449_c + stepZ);
            // Written so that a zero-length path, whose step is not a number, also ends here.
            if (!(start.func_72438_d(from) < length)) return null;
        }
    }

    protected abstract void onImpact(CompatibleRayTraceResult rayTraceResult);

    /**
     * Subclasses narrow this; here every block stops the projectile.
     */
    public boolean canCollideWithBlock(Block block, CompatibleBlockState metadata) {
        return true;
    }

    /**
     * Null when the projectile was read from NBT, or when the thrower is not in this world.
     */
    public EntityLivingBase getThrower() {
        return thrower;
    }

    /**
     * Subclasses write their own data after this.
     */
    @Override
    public void writeSpawnData(ByteBuf buffer) {
        // -1 stands for no thrower.
        buffer.writeInt(thrower != null ? thrower.func_145782_y() : -1);
        buffer.writeFloat(gravityVelocity);
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        Entity entity = field_70170_p.func_73045_a(buffer.readInt());
        thrower = entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
        gravityVelocity = buffer.readFloat();
    }

    @Override
    public void func_70037_a(NBTTagCompound tagCompound) {
        gravityVelocity = tagCompound.func_74760_g(TAG_GRAVITY_VELOCITY);
    }

    @Override
    public void func_70014_b(NBTTagCompound tagCompound) {
        tagCompound.func_74776_a(TAG_GRAVITY_VELOCITY, gravityVelocity);
    }
}
