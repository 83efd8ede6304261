// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.renderer;

public class RenderHelper {
    /** disableStandardItemLighting: GL state only, nothing to do here. */
    public static void func_74518_a() {
    }
}
