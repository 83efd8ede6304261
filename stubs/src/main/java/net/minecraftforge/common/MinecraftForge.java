// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** The Forge bus (rendering, GUI, mouse and FOV events); the FML bus is FMLCommonHandler.bus(). */
    public static final EventBus EVENT_BUS = new EventBus();
}
