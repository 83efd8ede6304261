// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.DrawLog;

/** A fixed-width font: every character is 6 pixels wide; formatting codes take no width. */
public class FontRenderer {
    private static final int CHAR_WIDTH = 6;

    /** FONT_HEIGHT */
    public int field_78288_b = 9;

    /** getStringWidth */
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    /** drawStringWithShadow: recorded in DrawLog; returns the x after the string. */
    public int func_78261_a(String text, int x, int y, int color) {
        DrawLog.string(text);
        return x + func_78256_a(text) + 1;
    }
}
