// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBase {
    /** textureWidth */
    public int field_78090_t = 64;
    /** textureHeight */
    public int field_78089_u = 32;

    /** render: draws nothing here. */
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    }
}
