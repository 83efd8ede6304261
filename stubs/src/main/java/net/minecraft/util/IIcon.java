/*
 * Stand-in for the host's texture atlas icon (the real game cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

public interface IIcon {
    /** Min U. */
    float func_94209_e();

    /** Max U. */
    float func_94212_f();

    /** Min V. */
    float func_94206_g();

    /** Max V. */
    float func_94210_h();

    /** The texture name the icon was made for. */
    String func_94215_i();
}
