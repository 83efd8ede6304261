/*
 * Stand-in for the host's attribute value of one entity (the real game cannot be had here). Only
 * the members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity.ai.attributes;

public interface IAttributeInstance {
    IAttribute func_111123_a();

    double func_111125_b();

    void func_111128_a(double baseValue);

    /** The value in effect: the base value kept within the attribute's range (no modifiers here). */
    double func_111126_e();
}
