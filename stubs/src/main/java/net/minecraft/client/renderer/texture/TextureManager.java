// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.renderer.DrawLog;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /** bindTexture: recorded in DrawLog. */
    public void func_110577_a(ResourceLocation location) {
        DrawLog.texture(String.valueOf(location));
    }
}
