/*
 * Stand-in for the host's entity attribute (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    /** The attribute's name. */
    String func_111108_a();

    /** The value a new instance starts with. */
    double func_111110_b();

    /** The value kept within the attribute's range. */
    double func_111109_a(double value);
}
