/*
 * Stand-in for the host's axis-aligned box (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import java.util.Locale;

public class AxisAlignedBB {
    /** Min X. */
    public double field_72340_a;
    /** Min Y. */
    public double field_72338_b;
    /** Min Z. */
    public double field_72339_c;
    /** Max X. */
    public double field_72336_d;
    /** Max Y. */
    public double field_72337_e;
    /** Max Z. */
    public double field_72334_f;

    protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_72340_a = minX;
        this.field_72338_b = minY;
        this.field_72339_c = minZ;
        this.field_72336_d = maxX;
        this.field_72337_e = maxY;
        this.field_72334_f = maxZ;
    }

    public static AxisAlignedBB func_72330_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** Changes this box in place and returns it. */
    public AxisAlignedBB func_72324_b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_72340_a = minX;
        this.field_72338_b = minY;
        this.field_72339_c = minZ;
        this.field_72336_d = maxX;
        this.field_72337_e = maxY;
        this.field_72334_f = maxZ;
        return this;
    }

    /** A new box stretched by the vector in its own direction only (a swept box). */
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double minX = field_72340_a, minY = field_72338_b, minZ = field_72339_c;
        double maxX = field_72336_d, maxY = field_72337_e, maxZ = field_72334_f;
        if (x < 0.0D) minX += x; else maxX += x;
        if (y < 0.0D) minY += y; else maxY += y;
        if (z < 0.0D) minZ += z; else maxZ += z;
        return func_72330_a(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** A new box grown by the amounts on both sides of each axis. */
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return func_72330_a(field_72340_a - x, field_72338_b - y, field_72339_c - z,
                field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }

    /** True when the boxes overlap; touching faces do not count. */
    public boolean func_72326_a(AxisAlignedBB other) {
        return other.field_72336_d > field_72340_a && other.field_72340_a < field_72336_d
                && other.field_72337_e > field_72338_b && other.field_72338_b < field_72337_e
                && other.field_72334_f > field_72339_c && other.field_72339_c < field_72334_f;
    }

    public AxisAlignedBB func_72329_c() {
        return func_72330_a(field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
    }

    /**
     * Where the segment from {@code from} to {@code to} first meets a face of this box, with the
     * face in sideHit (0 bottom, 1 top, 2 north, 3 south, 4 west, 5 east); null when it misses.
     */
    public MovingObjectPosition func_72327_a(Vec3 from, Vec3 to) {
        Vec3[] hits = {
                from.func_72429_b(to, field_72340_a), from.func_72429_b(to, field_72336_d),
                from.func_72434_d(to, field_72338_b), from.func_72434_d(to, field_72337_e),
                from.func_72435_c(to, field_72339_c), from.func_72435_c(to, field_72334_f) };
        // A point on a face's plane counts only when it lies within that face.
        for (int i = 0; i < hits.length; i++) {
            boolean onFace = i < 2 ? inYZ(hits[i]) : i < 4 ? inXZ(hits[i]) : inXY(hits[i]);
            if (!onFace) {
                hits[i] = null;
            }
        }
        int[] sides = { 4, 5, 0, 1, 2, 3 };
        Vec3 nearest = null;
        int side = -1;
        for (int i = 0; i < hits.length; i++) {
            if (hits[i] != null && (nearest == null || from.func_72436_e(hits[i]) < from.func_72436_e(nearest))) {
                nearest = hits[i];
                side = sides[i];
            }
        }
        return nearest == null ? null : new MovingObjectPosition(0, 0, 0, side, nearest);
    }

    private boolean inYZ(Vec3 point) {
        return point != null && point.field_72448_b >= field_72338_b && point.field_72448_b <= field_72337_e
                && point.field_72449_c >= field_72339_c && point.field_72449_c <= field_72334_f;
    }

    private boolean inXZ(Vec3 point) {
        return point != null && point.field_72450_a >= field_72340_a && point.field_72450_a <= field_72336_d
                && point.field_72449_c >= field_72339_c && point.field_72449_c <= field_72334_f;
    }

    private boolean inXY(Vec3 point) {
        return point != null && point.field_72450_a >= field_72340_a && point.field_72450_a <= field_72336_d
                && point.field_72448_b >= field_72338_b && point.field_72448_b <= field_72337_e;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "box[%.3f, %.3f, %.3f -> %.3f, %.3f, %.3f]",
                field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
    }
}
