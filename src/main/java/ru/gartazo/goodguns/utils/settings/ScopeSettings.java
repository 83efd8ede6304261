/*
 * Holds a scope's zoom range, crosshair name and optical-zoom flag. The nested Builder collects
 * values through chained setters, and build copies them into a new immutable instance. toString
 * serializes all four fields to JSON with ConfigManager's shared Gson.
 */
package ru.gartazo.goodguns.utils.settings;

import ru.gartazo.goodguns.common.managers.ConfigManager;

public final class ScopeSettings {

    /**
     * minZoom and maxZoom are stored as given, and build does not check that minZoom is at most
     * maxZoom; a builder given 4 and 2 yields exactly those values.
     */
    private float minZoom;
    private float maxZoom;
    private String crosshair;
    private boolean opticalZoom;

    private ScopeSettings()
    {}

    public static Builder builder()
    {
        return new Builder();
    }

    public float getMinZoom()
    {
        return this.minZoom;
    }

    public float getMaxZoom()
    {
        return this.maxZoom;
    }

    public String getCrosshair()
    {
        return this.crosshair;
    }

    public boolean isOpticalZoom()
    {
        return this.opticalZoom;
    }

    @Override
    public String toString()
    {
        return ConfigManager.GSON.toJson(this, ScopeSettings.class);
    }

    public static class Builder {

        private float minZoom;
        private float maxZoom;
        private String crosshair;
        private boolean opticalZoom;

        public Builder minZoom(float minZoom)
        {
            this.minZoom = minZoom;
            return this;
        }

        public Builder maxZoom(float maxZoom)
        {
            this.maxZoom = maxZoom;
            return this;
        }

        public Builder crosshair(String crosshair)
        {
            this.crosshair = crosshair;
            return this;
        }

        public Builder opticalZoom(boolean opticalZoom)
        {
            this.opticalZoom = opticalZoom;
            return this;
        }

        /**
         * Unset fields keep their defaults: both zooms 0.0, crosshair null and opticalZoom false.
         */
        public ScopeSettings build()
        {
            ScopeSettings settings = new ScopeSettings();
            settings.minZoom = this.minZoom;
            settings.maxZoom = this.maxZoom;
            settings.crosshair = this.crosshair;
            settings.opticalZoom = this.opticalZoom;
            return settings;
        }
    }
}
