/*
 * Describes a magazine by its ammo capacity and the names of the bullets it accepts. It is built
 * through the nested Builder and shown as JSON by toString via ConfigManager's shared Gson.
 */
package ru.gartazo.goodguns.utils.settings;

import java.util.List;

import ru.gartazo.goodguns.common.managers.ConfigManager;

public final class MagazineSettings {

    private int ammoCapacity;
    private List<String> compatibleBullets;

    private MagazineSettings()
    {}

    public static Builder builder()
    {
        return new Builder();
    }

    public int getAmmoCapacity()
    {
        return this.ammoCapacity;
    }

    /**
     * Returns the same list object that was given to the builder, so changes made to that list
     * after build show up here.
     */
    public List<String> getCompatibleBullets()
    {
        return this.compatibleBullets;
    }

    @Override
    public String toString()
    {
        return ConfigManager.GSON.toJson(this, MagazineSettings.class);
    }

    public static class Builder {

        private int ammoCapacity;
        private List<String> compatibleBullets;

        public Builder ammoCapacity(int ammoCapacity)
        {
            this.ammoCapacity = ammoCapacity;
            return this;
        }

        public Builder compatibleBullets(List<String> compatibleBullets)
        {
            this.compatibleBullets = compatibleBullets;
            return this;
        }

        /**
         * Capacity is copied as given, with no range check. An unset list stays null rather than
         * empty, so callers of getCompatibleBullets must allow for null.
         */
        public MagazineSettings build()
        {
            MagazineSettings settings = new MagazineSettings();
            settings.ammoCapacity = this.ammoCapacity;
            settings.compatibleBullets = this.compatibleBullets;
            return settings;
        }
    }
}
