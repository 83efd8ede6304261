/*
 * Static drawing helpers for textured rectangles and the crosshair, plus checks that decide
 * whether to spawn flash and smoke particles through EffectManager. drawTexturedRect wraps
 * tessellateTexturedRect between func_78371_b(GL_QUADS) and func_78381_a. Several rectangles can
 * therefore share one batch if tessellateTexturedRect is called directly between those calls.
 * zLevel is shared static state read by every rectangle vertex.
 */
package ru.gartazo.goodguns.side.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.side.client.effects.EffectManager;
import ru.gartazo.goodguns.utils.Crosshair;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;
import ru.gartazo.goodguns.utils.settings.SilencerSettings;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

@SideOnly(Side.CLIENT)
public final class RenderHelper
{
    private static final float FLASH_X_OFFSET_ZOOMED = 0.0F;
    private static final Minecraft MINECRAFT = Minecraft.func_71410_x();

    public static float zLevel = 0.0F;

    public static void drawTexturedRect(float x, float y, float width, float height, float minU, float minV, float maxU, float maxV)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);
        tessellateTexturedRect(tessellator, x, y, width, height, minU, minV, maxU, maxV);
        tessellator.func_78381_a();
    }

    /**
     * Adds only the four vertices, so a GL_QUADS batch must already be open on this tessellator.
     * The vertices come in the order (x, y+height), (x+width, y+height), (x+width, y), (x, y),
     * with v = maxV on the y+height edge. For example, x=10, y=20 at 16 by 8 covers x 10..26 and y
     * 20..28.
     */
    public static void tessellateTexturedRect(Tessellator tessellator, float x, float y, float width, float height, float minU, float minV, float maxU, float maxV)
    {
        tessellator.func_78374_a(x, y + height, zLevel, minU, maxV);
        tessellator.func_78374_a(x + width, y + height, zLevel, maxU, maxV);
        tessellator.func_78374_a(x + width, y, zLevel, maxU, minV);
        tessellator.func_78374_a(x, y, zLevel, minU, minV);
    }

    /**
     * Draws the crosshair texture as one quad at z -90 that spans the full height, is 4 * height
     * wide and is centred horizontally. For example, width 854 and height 480 give x from -533 to
     * 1387.
     */
    public static void renderCrosshair(Crosshair crosshair, int width, int height)
    {
        bindTexture(crosshair.getCrosshair());

        // Depth test and depth writes stay off while drawing. Afterwards, depth test, depth writes
        // and alpha test are re-enabled unconditionally and the colour is reset to opaque white.
        GL11.glDisable(GL11.GL_DEPTH_TEST);

        GL11.glDepthMask(false);

        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GL11.glDisable(GL11.GL_ALPHA_TEST);

        Tessellator tessellator = Tessellator.field_78398_a;

        tessellator.func_78382_b();

        tessellator.func_78374_a(width / 2F - 2 * height, height, -90D, 0D, 1D);
        tessellator.func_78374_a(width / 2F + 2 * height, height, -90D, 1D, 1D);
        tessellator.func_78374_a(width / 2F + 2 * height, 0D, -90D, 1D, 0D);
        tessellator.func_78374_a(width / 2F - 2 * height, 0D, -90D, 0D, 0D);

        tessellator.func_78381_a();

        GL11.glDepthMask(true);

        GL11.glEnable(GL11.GL_DEPTH_TEST);

        GL11.glEnable(GL11.GL_ALPHA_TEST);

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void bindTexture(ResourceLocation res)
    {
        MINECRAFT.func_110434_K().func_110577_a(res);
    }

    public static void disableStandardItemLighting()
    {
        net.minecraft.client.renderer.RenderHelper.func_74518_a();
    }

    public static void renderFlashEffect(EntityPlayer player, WeaponSettings weaponSettings, boolean hasSilencer, SilencerSettings silencerSettings, boolean zoomed)
    {
        // A flash needs no silencer or a silencer that allows flash, and also a positive
        // intensity. silencerSettings is not read when hasSilencer is false.
        if ((!hasSilencer || silencerSettings.isFlash()) && weaponSettings.getFlashIntensity() > 0.0F)
        {
            // When zoomed, X uses FLASH_X_OFFSET_ZOOMED instead of both offsets; Y always adds
            // both.
            EffectManager.getInstance().spawnFlashParticle(player,
                    weaponSettings.getFlashIntensity(),
                    weaponSettings.getFlashScale(),
                    zoomed ?
                            FLASH_X_OFFSET_ZOOMED :
                            CompatibilityProvider.compatibility.getEffectOffsetX() + weaponSettings.getFlashOffsetX(),
                    CompatibilityProvider.compatibility.getEffectOffsetY() + weaponSettings.getFlashOffsetY()
            );
        }
    }

    public static void renderSmokeEffect(EntityPlayer player, WeaponSettings weaponSettings, boolean hasSilencer, SilencerSettings silencerSettings)
    {
        // Uses the same silencer rule as the flash, but without an intensity check.
        if (!hasSilencer || silencerSettings.isSmoke())
        {
            EffectManager.getInstance().spawnSmokeParticle(player,
                    CompatibilityProvider.compatibility.getEffectOffsetX() + weaponSettings.getSmokeOffsetX(),
                    CompatibilityProvider.compatibility.getEffectOffsetY() + weaponSettings.getSmokeOffsetY()
            );
        }
    }
}
