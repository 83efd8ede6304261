// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureMap {
    /** locationItemsTexture: the item icon atlas. */
    public static final ResourceLocation field_110576_c = new ResourceLocation("minecraft", "textures/atlas/items.png");
}
