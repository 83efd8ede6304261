// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.client;

import net.minecraft.client.Minecraft;

public class FMLClientHandler {
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    public static FMLClientHandler instance() {
        return INSTANCE;
    }

    public Minecraft getClient() {
        return Minecraft.func_71410_x();
    }
}
