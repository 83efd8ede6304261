/*
 * Draws a four-armed, outlined crosshair at the screen center whose gap follows the held weapon's
 * accuracy. Each render call gets a CrosshairRenderState from createState, which queries
 * WeaponAccuracyModel, eases the raw gap toward its target by the time since the previous frame,
 * and derives length, thickness, alpha and dot from the result. lastInstance, lastRenderTimestamp
 * and smoothedGap persist between calls, so one renderer should be called once per frame for one
 * HUD.
 */
package ru.gartazo.goodguns.side.client.gui.crosshair;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;

@SideOnly(Side.CLIENT)
public final class DynamicCrosshairRenderer {
    private static final int COLOR = 0xFFFFFF;
    private static final int OUTLINE_COLOR = 0x000000;
    private static final float BASE_LENGTH = 7.0f;
    private static final float EXPAND_LERP = 0.45f;
    private static final float CONTRACT_LERP = 0.18f;
    private static final float FRAME_MS = 16.6667f;

    private final WeaponAccuracyModel accuracyModel = new WeaponAccuracyModel();

    private PlayerWeaponInstance lastInstance;
    private long lastRenderTimestamp;
    private float smoothedGap;

    public void render(PlayerWeaponInstance instance, int width, int height, int scaleFactor) {
        CrosshairRenderState state = createState(instance, width, height, scaleFactor);
        if (state.isHidden()) {
            return;
        }

        // Enable flags, blend function and depth mask are saved here and restored by glPopAttrib,
        // so the HUD drawn afterwards is unaffected.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // Outline width follows the GUI scale but stays between 1 and 2 pixels.
        float outline = Math.max(1.0f, Math.min(2.0f, scaleFactor));
        float centerX = state.getCenterX();
        float centerY = state.getCenterY();
        float gap = state.getGap();
        float length = state.getLength();
        float thickness = state.getThickness();
        float half = thickness / 2.0f;

        // Horizontal arms run outward by length from the gap on each side, vertical arms likewise,
        // each centered on its axis by half the thickness.
        drawArm(centerX - gap - length, centerY - half, length, thickness, outline, state);
        drawArm(centerX + gap, centerY - half, length, thickness, outline, state);
        drawArm(centerX - half, centerY - gap - length, thickness, length, outline, state);
        drawArm(centerX - half, centerY + gap, thickness, length, outline, state);

        if (state.hasDot()) {
            // Aimed reticles get a center dot at least 2 px square, outlined like the arms.
            float dotSize = Math.max(2.0f, thickness);
            drawArm(centerX - dotSize / 2.0f, centerY - dotSize / 2.0f, dotSize, dotSize, outline, state);
        }

        // The current color is not covered by the saved attribute bits, so it is reset to opaque
        // white to keep later drawing untinted.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDepthMask(true);
        GL11.glPopAttrib();
    }

    private CrosshairRenderState createState(PlayerWeaponInstance instance, int width, int height, int scaleFactor) {
        if (instance == null || instance.isOpticalAimed()) {
            reset();
            return CrosshairRenderState.hidden();
        }

        long now = System.currentTimeMillis();
        WeaponAccuracyModel.State model = accuracyModel.calculate(instance, now);
        float uiScale = Math.max(1.0f, scaleFactor);
        float targetGap = model.getGap() * uiScale;
        // Same instance, compared by reference, as last frame: ease toward the target; a new
        // weapon or the first frame after reset snaps straight to it.
        if (lastInstance == instance && lastRenderTimestamp != 0L) {
            float lerp = targetGap > smoothedGap ? EXPAND_LERP : CONTRACT_LERP;
            float frameFactor = clamp((now - lastRenderTimestamp) / FRAME_MS, 0.0f, 3.0f);
            // Scales the per-frame factor by elapsed frames so easing speed ignores frame rate: at
            // 33 ms an expanding gap uses 1 - 0.55^1.98, about 0.69, versus 0.45 for one 16.7 ms
            // frame; pauses over three frames count as three.
            lerp = 1.0f - (float) Math.pow(1.0f - lerp, frameFactor);
            smoothedGap += (targetGap - smoothedGap) * lerp;
        } else {
            smoothedGap = targetGap;
        }

        lastInstance = instance;
        lastRenderTimestamp = now;

        boolean sprinting = model.isSprinting();
        boolean aiming = model.isAiming();
        // At uiScale 2, 1.25 rounds to 3 px and an aimed reticle gets 2 px.
        float thickness = Math.max(1.0f, Math.round((aiming ? 1.0f : 1.25f) * uiScale));
        // Arms lengthen with the unscaled gap: gap 10 at uiScale 2 adds 0.4, giving (7 + 0.4) * 2
        // = 14.8; the extra is capped at 3.
        float length = (BASE_LENGTH + clamp(smoothedGap / uiScale * 0.08f, 0.0f, 3.0f)) * uiScale;
        float alpha = sprinting ? 0.72f : (aiming ? 0.88f : 0.96f);

        return new CrosshairRenderState(
                width / 2.0f,
                height / 2.0f,
                smoothedGap,
                length,
                thickness,
                alpha,
                COLOR,
                OUTLINE_COLOR,
                aiming,
                false);
    }

    private void drawArm(float x, float y, float width, float height, float outline, CrosshairRenderState state) {
        // The outline rectangle, grown by outline on every side at 70% of the alpha, is drawn
        // first so the fill covers its middle.
        drawRect(x - outline, y - outline, width + outline * 2.0f, height + outline * 2.0f, state.getOutlineColor(), state.getAlpha() * 0.70f);
        drawRect(x, y, width, height, state.getColor(), state.getAlpha());
    }

    private void drawRect(float x, float y, float width, float height, int color, float alpha) {
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;
        GL11.glColor4f(red, green, blue, alpha);

        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78377_a(x, y + height, 0.0);
        tessellator.func_78377_a(x + width, y + height, 0.0);
        tessellator.func_78377_a(x + width, y, 0.0);
        tessellator.func_78377_a(x, y, 0.0);
        tessellator.func_78381_a();
    }

    private void reset() {
        lastInstance = null;
        lastRenderTimestamp = 0L;
        smoothedGap = 0.0f;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
