/*
 * Stand-in for the host's server-side player (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity.player;

import net.minecraft.world.World;

/** The player as the game-server stand-in sees it. */
public class EntityPlayerMP extends EntityPlayer {
    /** Stand-in form of the constructor: the server world and the player's name. */
    public EntityPlayerMP(World world, String name) {
        super(world, name);
    }
}
