/*
 * Captures a silencer's recoil, shoot-sound category, and flash and smoke flags. Callers chain the
 * nested Builder's setters and then call build, which copies the values into a new instance and
 * rewrites the sound category on the way. toString emits the stored fields as JSON through
 * ConfigManager's shared Gson, so it shows the rewritten category.
 */
package ru.gartazo.goodguns.utils.settings;

import ru.gartazo.goodguns.common.managers.ConfigManager;

public final class SilencerSettings {

    private float recoil;
    private String silencerShootSoundCategory;
    private boolean flash;
    private boolean smoke;

    private SilencerSettings()
    {}

    public float getRecoil()
    {
        return this.recoil;
    }

    /**
     * Returns the category after build's rewrite, for example goodguns:rifle when the builder got
     * rifle, or null if none was set.
     */
    public String getSilencerShootSoundCategory()
    {
        return this.silencerShootSoundCategory;
    }

    public boolean isFlash()
    {
        return this.flash;
    }

    public boolean isSmoke()
    {
        return this.smoke;
    }

    public static Builder builder()
    {
        return new SilencerSettings.Builder();
    }

    @Override
    public String toString()
    {
        return ConfigManager.GSON.toJson(this, SilencerSettings.class);
    }

    public static class Builder {

        private float recoil;
        private String silencerShootSoundCategory;
        private boolean flash;
        private boolean smoke;

        public Builder recoil(float recoil)
        {
            this.recoil = recoil;
            return this;
        }

        public Builder silencerShootSoundCategory(String silencerShootSoundCategory)
        {
            this.silencerShootSoundCategory = silencerShootSoundCategory;
            return this;
        }

        public Builder flash(boolean flash)
        {
            this.flash = flash;
            return this;
        }

        public Builder smoke(boolean smoke)
        {
            this.smoke = smoke;
            return this;
        }

        public SilencerSettings build()
        {
            SilencerSettings settings = new SilencerSettings();
            settings.recoil = this.recoil;
            // The sound category is stored prefixed with the mod id
            settings.silencerShootSoundCategory = this.silencerShootSoundCategory != null ? String.format("%s:%s", "goodguns", this.silencerShootSoundCategory) : null;
            settings.flash = this.flash;
            settings.smoke = this.smoke;
            return settings;
        }
    }
}
