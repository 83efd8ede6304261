/*
 * Pairs a crosshair texture location in the goodguns resource domain with a flag saying whether
 * the crosshair uses optical zoom.
 */
package ru.gartazo.goodguns.utils;

import net.minecraft.util.ResourceLocation;

public final class Crosshair {

    private final ResourceLocation crosshair;
    private final boolean opticalZoom;

    public Crosshair(String path, boolean opticalZoom) {
        this.crosshair = new ResourceLocation("goodguns", path);
        this.opticalZoom = opticalZoom;
    }

    public ResourceLocation getCrosshair() {
        return crosshair;
    }

    public boolean isOpticalZoom() {
        return opticalZoom;
    }
}
