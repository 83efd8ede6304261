// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The GUI scale for a display size, with the "auto" GUI scale setting (at most 4 here). */
public class ScaledResolution {
    private static final int MAX_SCALE = 4;

    private final int scaledWidth;
    private final int scaledHeight;
    private int scaleFactor = 1;

    public ScaledResolution(Minecraft mc, int width, int height) {
        while (scaleFactor < MAX_SCALE && width / (scaleFactor + 1) >= 320 && height / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
        scaledWidth = (int) Math.ceil((double) width / scaleFactor);
        scaledHeight = (int) Math.ceil((double) height / scaleFactor);
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return scaledHeight;
    }

    /** getScaleFactor */
    public int func_78325_e() {
        return scaleFactor;
    }
}
