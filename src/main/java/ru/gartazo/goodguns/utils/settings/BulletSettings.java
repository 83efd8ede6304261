/*
 * Holds a bullet's damage bonus and fire-bullet flag as an immutable value. The nested Builder's
 * build copies each field into a fresh instance, and toString renders the fields as JSON through
 * ConfigManager's shared Gson.
 */
package ru.gartazo.goodguns.utils.settings;

import ru.gartazo.goodguns.common.managers.ConfigManager;

public final class BulletSettings {

    private float damageBonus;
    private boolean fireBullets;

    /**
     * Private, so code outside this class gets instances only through Builder.build.
     */
    private BulletSettings()
    {}

    public static Builder builder()
    {
        return new Builder();
    }

    public float getDamageBonus()
    {
        return this.damageBonus;
    }

    public boolean isFireBullets()
    {
        return this.fireBullets;
    }

    @Override
    public String toString()
    {
        return ConfigManager.GSON.toJson(this, BulletSettings.class);
    }

    public static class Builder {

        private float damageBonus;
        private boolean fireBullets;

        public Builder damageBonus(float damageBonus)
        {
            this.damageBonus = damageBonus;
            return this;
        }

        public Builder isFireBullets(boolean fireBullets)
        {
            this.fireBullets = fireBullets;
            return this;
        }

        /**
         * Fields that were never set keep Java defaults, so builder().build() gives damageBonus
         * 0.0 and fireBullets false.
         */
        public BulletSettings build()
        {
            BulletSettings settings = new BulletSettings();
            settings.damageBonus = this.damageBonus;
            settings.fireBullets = this.fireBullets;
            return settings;
        }
    }
}
