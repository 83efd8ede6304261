/*
 * Stand-in for the host's chat line type (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

public interface IChatComponent {
    /** The text without any style codes added. */
    String func_150260_c();

    /** The text with its style codes; this stand-in keeps no separate style. */
    String func_150254_d();
}
