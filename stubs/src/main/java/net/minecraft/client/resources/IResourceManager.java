// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** getResource: throws java.io.FileNotFoundException when there is none. */
    IResource func_110536_a(ResourceLocation location) throws IOException;
}
