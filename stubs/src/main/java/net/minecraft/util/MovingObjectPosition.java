/*
 * Stand-in for the host's ray trace result (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {
    public enum MovingObjectType {
        MISS,
        BLOCK,
        ENTITY
    }

    public MovingObjectType field_72313_a;
    /** Block X. */
    public int field_72311_b;
    /** Block Y. */
    public int field_72312_c;
    /** Block Z. */
    public int field_72309_d;
    /** Face of the block that was hit (0 bottom, 1 top, 2 north, 3 south, 4 west, 5 east). */
    public int field_72310_e;
    public Vec3 field_72307_f;
    public Entity field_72308_g;

    public MovingObjectPosition(int x, int y, int z, int side, Vec3 hit) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_72311_b = x;
        this.field_72312_c = y;
        this.field_72309_d = z;
        this.field_72310_e = side;
        this.field_72307_f = Vec3.func_72443_a(hit.field_72450_a, hit.field_72448_b, hit.field_72449_c);
    }

    public MovingObjectPosition(Entity entity) {
        this.field_72313_a = MovingObjectType.ENTITY;
        this.field_72308_g = entity;
        this.field_72307_f = Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    @Override
    public String toString() {
        return "HitResult{type=" + field_72313_a + ", x=" + field_72311_b + ", y=" + field_72312_c + ", z=" + field_72309_d
                + ", side=" + field_72310_e + ", pos=" + field_72307_f + ", entity=" + field_72308_g + "}";
    }
}
