/*
 * Immutable value object holding everything one crosshair frame needs: screen-space center, gap,
 * arm length and thickness, alpha, fill and outline colors as 0xRRGGBB ints, whether to draw a
 * center dot, and whether to draw nothing at all. The renderer builds one per frame and reads it
 * back through the getters.
 */
package ru.gartazo.goodguns.side.client.gui.crosshair;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class CrosshairRenderState {
    /**
     * Shared instance returned by hidden(); only its hidden flag matters, because the renderer
     * returns before reading any other field.
     */
    private static final CrosshairRenderState HIDDEN = new CrosshairRenderState(0f, 0f, 0f, 0f, 0f, 0f, 0xFFFFFF, 0, false, true);

    private final float centerX;
    private final float centerY;
    private final float gap;
    private final float length;
    private final float thickness;
    private final float alpha;
    private final int color;
    private final int outlineColor;
    private final boolean dot;
    private final boolean hidden;

    /**
     * Package-private, so states are only built inside this package; none of the values are
     * validated.
     */
    CrosshairRenderState(float centerX, float centerY, float gap, float length, float thickness, float alpha, int color, int outlineColor, boolean dot, boolean hidden) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.gap = gap;
        this.length = length;
        this.thickness = thickness;
        this.alpha = alpha;
        this.color = color;
        this.outlineColor = outlineColor;
        this.dot = dot;
        this.hidden = hidden;
    }

    public static CrosshairRenderState hidden() {
        return HIDDEN;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getGap() {
        return gap;
    }

    public float getLength() {
        return length;
    }

    public float getThickness() {
        return thickness;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public boolean hasDot() {
        return dot;
    }

    public boolean isHidden() {
        return hidden;
    }
}
