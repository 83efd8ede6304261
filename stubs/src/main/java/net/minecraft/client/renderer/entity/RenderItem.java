// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.DrawLog;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    private static final RenderItem INSTANCE = new RenderItem();

    public static RenderItem getInstance() {
        return INSTANCE;
    }

    /** renderItemAndEffectIntoGUI: recorded in DrawLog. */
    public void func_82406_b(FontRenderer fontRenderer, TextureManager textureManager, ItemStack stack, int x, int y) {
        DrawLog.item(String.valueOf(stack));
    }
}
