/*
 * Stand-in for the host's entity (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Position, motion, rotation, size, a bounding box, fire and a dead flag. The base update only
 * keeps the previous position and rotation and counts ticks; subclasses move themselves.
 */
public abstract class Entity {
    /** Ids are handed out at construction, across all worlds. */
    private static int nextEntityID;

    private int field_145783_c;
    public World field_70170_p;

    /** Pos X. */
    public double field_70165_t;
    /** Pos Y (the feet). */
    public double field_70163_u;
    /** Pos Z. */
    public double field_70161_v;
    /** Prev pos X. */
    public double field_70169_q;
    /** Prev pos Y. */
    public double field_70167_r;
    /** Prev pos Z. */
    public double field_70166_s;
    /** Motion X. */
    public double field_70159_w;
    /** Motion Y. */
    public double field_70181_x;
    /** Motion Z. */
    public double field_70179_y;
    /** Yaw in degrees. */
    public float field_70177_z;
    /** Pitch in degrees. */
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;

    public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    /** On ground. */
    public boolean field_70122_E;
    /** Is dead. */
    public boolean field_70128_L;
    /** Width. */
    public float field_70130_N = 0.6F;
    /** Height. */
    public float field_70131_O = 1.8F;
    protected Random field_70146_Z = new Random();
    /** Ticks existed. */
    public int field_70173_aa;
    /** Hurt resistant time. */
    public int field_70172_ad;
    /** Ticks left burning. */
    private int field_70151_c;
    protected UUID field_96093_i = UUID.randomUUID();
    private boolean sprinting;
    private boolean sneaking;

    public Entity(World world) {
        this.field_145783_c = nextEntityID++;
        this.field_70170_p = world;
        func_70107_b(0.0D, 0.0D, 0.0D);
        func_70088_a();
    }

    /** Called from the constructor, before the subclass's fields are set. */
    protected abstract void func_70088_a();

    /** Reads the subclass's data from a tag compound. */
    protected abstract void func_70037_a(NBTTagCompound tagCompound);

    /** Writes the subclass's data to a tag compound. */
    protected abstract void func_70014_b(NBTTagCompound tagCompound);

    /** One tick: keeps the previous position and rotation, counts the tick, burns down fire. */
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70173_aa++;
        if (field_70151_c > 0) {
            field_70151_c--;
        }
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    /** Moves the entity; its box follows, centred on X and Z and standing on Y. */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float halfWidth = field_70130_N / 2.0F;
        field_70121_D.func_72324_b(x - halfWidth, y, z - halfWidth, x + halfWidth, y + field_70131_O, z + halfWidth);
    }

    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    /** Places the entity and turns it; the previous position becomes the same place. */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
        field_70126_B = yaw;
        field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    public int func_145782_y() {
        return field_145783_c;
    }

    public void func_145769_d(int id) {
        field_145783_c = id;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    /** Plays a sound at this entity through its world. */
    public void func_85030_a(String sound, float volume, float pitch) {
        field_70170_p.func_72956_a(this, sound, volume, pitch);
    }

    public boolean func_70027_ad() {
        return field_70151_c > 0;
    }

    /** Sets the entity burning for at least that many seconds. */
    public void func_70015_d(int seconds) {
        field_70151_c = Math.max(field_70151_c, seconds * 20);
    }

    public boolean func_70051_ag() {
        return sprinting;
    }

    public void func_70031_b(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 func_70040_Z() {
        float yawCos = (float) Math.cos(-field_70177_z * 0.017453292F - (float) Math.PI);
        float yawSin = (float) Math.sin(-field_70177_z * 0.017453292F - (float) Math.PI);
        float pitchCos = (float) -Math.cos(-field_70125_A * 0.017453292F);
        float pitchSin = (float) Math.sin(-field_70125_A * 0.017453292F);
        return Vec3.func_72443_a(yawSin * pitchCos, pitchSin, yawCos * pitchCos);
    }

    public float func_70032_d(Entity other) {
        double dx = field_70165_t - other.field_70165_t;
        double dy = field_70163_u - other.field_70163_u;
        double dz = field_70161_v - other.field_70161_v;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Whether ray traces can hit this entity; only living entities can. */
    public boolean func_70067_L() {
        return false;
    }

    /** The name shown for the entity; its class name here. */
    public String func_70005_c_() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(),
                func_70005_c_(), field_145783_c, field_70165_t, field_70163_u, field_70161_v);
    }
}
