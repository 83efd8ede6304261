/*
 * Immutable recoil value for a grip, assembled by the nested Builder and printed as JSON through
 * ConfigManager's shared Gson.
 */
package ru.gartazo.goodguns.utils.settings;

import ru.gartazo.goodguns.common.managers.ConfigManager;

public final class GripSettings {

    private float recoil;

    private GripSettings()
    {}

    public float getRecoil()
    {
        return this.recoil;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    public String toString()
    {
        return ConfigManager.GSON.toJson(this, GripSettings.class);
    }

    public static class Builder {

        private float recoil;

        public Builder recoil(float recoil)
        {
            this.recoil = recoil;
            return this;
        }

        /**
         * Copies recoil into a new instance on each call, so one builder can produce several
         * independent settings; an unset recoil stays 0.0.
         */
        public GripSettings build()
        {
            GripSettings settings = new GripSettings();
            settings.recoil = this.recoil;
            return settings;
        }
    }
}
