// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus eventBus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** This stand-in is always the game client. */
    public Side getSide() {
        return Side.CLIENT;
    }

    /** The FML bus (ticks, input, connection events); the Forge bus is MinecraftForge.EVENT_BUS. */
    public EventBus bus() {
        return eventBus;
    }
}
