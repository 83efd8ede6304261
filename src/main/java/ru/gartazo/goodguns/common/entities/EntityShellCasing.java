package ru.gartazo.goodguns.common.entities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import ru.gartazo.goodguns.utils.ShellCasingEjectDirection;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

/**
 * A spent casing thrown out beside the shooter. It falls for a short while and is then removed; it
 * collides with nothing.
 */
public class EntityShellCasing extends Entity {
    private static final int MAX_LIFETIME_TICKS = 100;
    /**
     * Blocks per tick taken off the vertical motion each tick, as for the host's dropped items.
     */
    private static final double GRAVITY = 0.04D;
    /**
     * Blocks per tick towards the eject side, and upwards, when thrown out.
     */
    private static final double EJECT_SIDE_SPEED = 0.1D;
    private static final double EJECT_UP_SPEED = 0.05D;

    private int age;

    public EntityShellCasing(World world) {
        super(world);
    }

    /**
     * Offsets are in the shooter's view: forward along the look, vertical from the eyes, and side
     * towards the eject direction (RIGHT unless LEFT is set). The aimed side offset applies while
     * aiming.
     */
    public EntityShellCasing(World world, EntityLivingBase shooter, WeaponSettings settings, boolean aimed) {
        this(world);
        double yaw = Math.toRadians(shooter.field_70177_z);
        double pitch = Math.toRadians(shooter.field_70125_A);
        double forwardX = -Math.sin(yaw) * Math.cos(pitch);
        double forwardY = -Math.sin(pitch);
        double forwardZ = Math.cos(yaw) * Math.cos(pitch);
        // The shooter's right on the ground plane, e.g. west (-X) when facing south (+Z).
        double sign = settings.getShellCasingEjectDirection() == ShellCasingEjectDirection.LEFT ? -1.0D : 1.0D;
        double sideX = -Math.cos(yaw) * sign;
        double sideZ = -Math.sin(yaw) * sign;

        double forwardOffset = settings.getShellCasingForwardOffset();
        double sideOffset = aimed ? settings.getShellCasingSideOffsetAimed() : settings.getShellCasingSideOffset();
        this.field_70177_z = shooter.field_70177_z;
        func_70107_b(
                shooter.field_70165_t + forwardX * forwardOffset + sideX * sideOffset,
                shooter.field_70163_u + shooter.func_70047_e() + forwardY * forwardOffset + settings.getShellCasingVerticalOffset(),
                shooter.field_70161_v + forwardZ * forwardOffset + sideZ * sideOffset);
        field_70159_w = sideX * EJECT_SIDE_SPEED;
        field_70181_x = EJECT_UP_SPEED;
        field_70179_y = sideZ * EJECT_SIDE_SPEED;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        field_70181_x -= GRAVITY;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);

        if (++age >= MAX_LIFETIME_TICKS) func_70106_y();
    }

    /**
     * A casing lives only seconds, so nothing of it is saved.
     */
    @Override
    protected void func_70037_a(NBTTagCompound tagCompound) {
    }

    @Override
    protected void func_70014_b(NBTTagCompound tagCompound) {
    }
}
