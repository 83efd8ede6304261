/*
 * Stand-in for the host's 3D vector (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import java.util.Locale;

public class Vec3 {
    /** X. */
    public double field_72450_a;
    /** Y. */
    public double field_72448_b;
    /** Z. */
    public double field_72449_c;

    protected Vec3(double x, double y, double z) {
        // -0.0 becomes 0.0 so printed and compared values stay tidy.
        this.field_72450_a = x == -0.0D ? 0.0D : x;
        this.field_72448_b = y == -0.0D ? 0.0D : y;
        this.field_72449_c = z == -0.0D ? 0.0D : z;
    }

    public static Vec3 func_72443_a(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Vec3 func_72441_c(double x, double y, double z) {
        return func_72443_a(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public double func_72438_d(Vec3 other) {
        return Math.sqrt(func_72436_e(other));
    }

    public double func_72436_e(Vec3 other) {
        double dx = other.field_72450_a - field_72450_a;
        double dy = other.field_72448_b - field_72448_b;
        double dz = other.field_72449_c - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_72433_c() {
        return Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
    }

    /** A zero vector when the length is too small to divide by. */
    public Vec3 func_72432_b() {
        double length = func_72433_c();
        return length < 1.0E-4D ? func_72443_a(0.0D, 0.0D, 0.0D)
                : func_72443_a(field_72450_a / length, field_72448_b / length, field_72449_c / length);
    }

    /** The point on the segment from this to {@code to} where X equals {@code x}, or null. */
    public Vec3 func_72429_b(Vec3 to, double x) {
        double dx = to.field_72450_a - field_72450_a;
        if (dx * dx < 1.0E-7D) {
            return null;
        }
        return along(to, (x - field_72450_a) / dx);
    }

    /** The point on the segment from this to {@code to} where Y equals {@code y}, or null. */
    public Vec3 func_72434_d(Vec3 to, double y) {
        double dy = to.field_72448_b - field_72448_b;
        if (dy * dy < 1.0E-7D) {
            return null;
        }
        return along(to, (y - field_72448_b) / dy);
    }

    /** The point on the segment from this to {@code to} where Z equals {@code z}, or null. */
    public Vec3 func_72435_c(Vec3 to, double z) {
        double dz = to.field_72449_c - field_72449_c;
        if (dz * dz < 1.0E-7D) {
            return null;
        }
        return along(to, (z - field_72449_c) / dz);
    }

    private Vec3 along(Vec3 to, double fraction) {
        if (fraction < 0.0D || fraction > 1.0D) {
            return null;
        }
        return func_72443_a(field_72450_a + (to.field_72450_a - field_72450_a) * fraction,
                field_72448_b + (to.field_72448_b - field_72448_b) * fraction,
                field_72449_c + (to.field_72449_c - field_72449_c) * fraction);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", field_72450_a, field_72448_b, field_72449_c);
    }
}
