/*
 * Stand-in for the host's player abilities (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity.player;

public class PlayerCapabilities {
    /** Is flying. */
    public boolean field_75100_b;
}
