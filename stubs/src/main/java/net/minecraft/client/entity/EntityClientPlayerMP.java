// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** The local player. */
public class EntityClientPlayerMP extends EntityPlayer {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/steve.png");

    public EntityClientPlayerMP(World world, String name) {
        super(world, name);
    }

    /** getLocationSkin: no skin server here, so always the default skin. */
    public ResourceLocation func_110306_p() {
        return DEFAULT_SKIN;
    }
}
