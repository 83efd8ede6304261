/*
 * Stores one weapon's configured values (sound identifiers, crosshair names, shell-casing and
 * muzzle-effect offsets, ammunition, timing, damage and accuracy numbers) plus name-keyed
 * attachment compatibility flags, and exposes them through getters. Instances come only from
 * Builder.build(). It rejects bad fire rate, pellet count and flash intensity, prefixes every
 * sound name with the goodguns namespace, and fills defaults for the per-reload count and the shot
 * limits. getCompatibleAttachments later turns the five name maps into one map keyed by attachment
 * item. It builds that map through addAttachments on first use and keeps it in
 * compatibleAttachments for later calls. toString prints the whole object as JSON through
 * ConfigManager's shared Gson instance.
 */
package ru.gartazo.goodguns.utils.settings;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Grip;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Scope;
import ru.gartazo.goodguns.common.Silencer;
import ru.gartazo.goodguns.common.attachments.CompatibleAttachment;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.items.ItemGrip;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemScope;
import ru.gartazo.goodguns.common.items.ItemSilencer;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.managers.ConfigManager;
import ru.gartazo.goodguns.utils.ShellCasingEjectDirection;

/**
 * Has no setters, so every value is fixed once build() returns, though the maxShots list and the
 * compatibility maps are the very objects handed to the builder, not copies.
 */
public final class WeaponSettings {
    // JSONFields
    private String shootSoundCategory;
    /**
     * Each sound field holds the builder's name with "goodguns:" in front, added by String.format
     * in build(), so a builder value of "reload" is stored as "goodguns:reload".
     */
    private String reloadSoundCategory;
    private String changeFireModeSoundCategory;
    private String endOfShootSoundCategory;
    private String noAmmoSoundCategory;
    private String changeZoomSoundCategory;
    private String equipWeaponInHandSoundCategory;
    private String ejectSpentRoundSoundCategory;
    private String exceededMaxShotsSoundCategory;

    /**
     * Crosshair names are copied unchanged from the builder, with no namespace prefix, unlike the
     * sound fields.
     */
    private String crosshair;
    private String crosshairRunning;
    private String crosshairZoomed;

    /**
     * Shell-casing offsets are copied as given; build() applies no range check to them, so
     * negative values pass through.
     */
    private float shellCasingForwardOffset;
    private float shellCasingVerticalOffset;
    private float shellCasingSideOffset;
    private float shellCasingSideOffsetAimed;
    private boolean shellCasingEjectEnable;
    private ShellCasingEjectDirection shellCasingEjectDirection;

    /**
     * At least 1 after build(), because smaller counts are rejected there.
     */
    private int pellets;
    /**
     * After build() this list holds at least one entry: an empty list gets Integer.MAX_VALUE
     * appended, so a shot limit is always present to read.
     */
    private List<Integer> maxShots;
    /**
     * Never left at 0 by build(): a 0 is replaced by ammoCapacity, e.g. capacity 30 and no
     * per-reload value gives 30.
     */
    private int maxBulletsPerReload;
    private int ammoCapacity;
    private long pumpTimeoutMilliseconds;
    private long reloadingTimeout;
    private float recoil;
    /**
     * Strictly between 0 and 1 after build(); both 0 and 1 themselves are rejected.
     */
    private float fireRate;
    private float zoom;
    private float damage;
    private boolean flashEnable;
    private boolean smokeEnable;
    /**
     * Within 0 to 1 inclusive after build().
     */
    private float flashIntensity;
    private float flashScale;
    private float flashOffsetX;
    private float flashOffsetY;
    private float smokeOffsetX;
    private float smokeOffsetY;
    private float spawnEntityGravityVelocity;
    private float inaccuracy;
    private float entityBulletSpeed;
    private boolean ejectSpentRoundRequired;

    private boolean crosshairFullScreen;
    private boolean crosshairZoomedFullScreen;
    // CompatibleAttachments

    private Map<String, Boolean> compatibleBullets;
    /**
     * Each compatibility map is keyed by attachment name, and its Boolean is passed, per matching
     * item, to the CompatibleAttachment created in addAttachments.
     */
    private Map<String, Boolean> compatibleSilencers;
    private Map<String, Boolean> compatibleGrips;
    private Map<String, Boolean> compatibleScopes;
    private Map<String, Boolean> compatibleMagazines;
    // Internal Fields
    private final Map<ItemAttachment<ItemWeapon>, CompatibleAttachment<ItemWeapon>> compatibleAttachments = Maps.newHashMap();

    /**
     * The new Builder starts with Java defaults: zero numbers, false flags, null strings, list and
     * maps. A builder with nothing set therefore fails build() at the fire-rate check.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every setter stores its argument and returns the same builder so calls can be chained.
     * Nothing is checked until build(), and calling a setter twice keeps the last value.
     */
    public static class Builder {
        private String shootSoundCategory;
        private String reloadSoundCategory;
        private String changeFireModeSoundCategory;
        private String endOfShootSoundCategory;
        private String noAmmoSoundCategory;
        private String changeZoomSoundCategory;
        private String equipWeaponInHandSoundCategory;
        private String ejectSpentRoundSoundCategory;
        private String exceededMaxShotsSoundCategory;

        private String crosshair;
        private String crosshairRunning;
        private String crosshairZoomed;

        private float shellCasingForwardOffset;
        private float shellCasingVerticalOffset;
        private float shellCasingSideOffset;
        private float shellCasingSideOffsetAimed;
        private boolean shellCasingEjectEnable;
        private ShellCasingEjectDirection shellCasingEjectDirection;

        private int pellets;
        private List<Integer> maxShots;
        private int maxBulletsPerReload;
        private int ammoCapacity;
        private long pumpTimeoutMilliseconds;
        private long reloadingTimeout;
        private float recoil;
        private float fireRate;
        private float zoom;
        private float damage;
        private boolean flashEnable;
        private boolean smokeEnable;
        private float flashIntensity;
        private float flashScale;
        private float flashOffsetX;
        private float flashOffsetY;
        private float smokeOffsetX;
        private float smokeOffsetY;
        private float spawnEntityGravityVelocity;
        private float inaccuracy;
        private float entityBulletSpeed;
        private boolean ejectSpentRoundRequired;

        private boolean crosshairFullScreen;
        private boolean crosshairZoomedFullScreen;
        private Map<String, Boolean> compatibleBullets;
        private Map<String, Boolean> compatibleSilencers;
        private Map<String, Boolean> compatibleGrips;
        private Map<String, Boolean> compatibleScopes;
        private Map<String, Boolean> compatibleMagazines;

        public Builder shootSoundCategory(String shootSoundCategory) {
            this.shootSoundCategory = shootSoundCategory;

            return this;
        }

        public Builder reloadSoundCategory(String reloadSoundCategory) {
            this.reloadSoundCategory = reloadSoundCategory;

            return this;
        }

        public Builder changeFireModeSoundCategory(String changeFireModeSoundCategory) {
            this.changeFireModeSoundCategory = changeFireModeSoundCategory;

            return this;
        }

        public Builder endOfShootSoundCategory(String endOfShootSoundCategory) {
            this.endOfShootSoundCategory = endOfShootSoundCategory;

            return this;
        }

        public Builder noAmmoSoundCategory(String noAmmoSoundCategory) {
            this.noAmmoSoundCategory = noAmmoSoundCategory;

            return this;
        }

        public Builder changeZoomSoundCategory(String changeZoomSoundCategory) {
            this.changeZoomSoundCategory = changeZoomSoundCategory;

            return this;
        }

        public Builder equipWeaponInHandSoundCategory(String equipWeaponInHandSoundCategory) {
            this.equipWeaponInHandSoundCategory = equipWeaponInHandSoundCategory;

            return this;
        }

        public Builder ejectSpentRoundSoundCategory(String ejectSpentRoundSoundCategory) {
            this.ejectSpentRoundSoundCategory = ejectSpentRoundSoundCategory;

            return this;
        }

        public Builder exceededMaxShotsSoundCategory(String exceededMaxShotsSoundCategory) {
            this.exceededMaxShotsSoundCategory = exceededMaxShotsSoundCategory;

            return this;
        }

        public Builder crosshair(String crosshair) {
            this.crosshair = crosshair;

            return this;
        }

        public Builder crosshairRunning(String crosshairRunning) {
            this.crosshairRunning = crosshairRunning;

            return this;
        }

        public Builder crosshairZoomed(String crosshairZoomed) {
            this.crosshairZoomed = crosshairZoomed;

            return this;
        }

        public Builder shellCasingForwardOffset(float shellCasingForwardOffset) {
            this.shellCasingForwardOffset = shellCasingForwardOffset;

            return this;
        }

        public Builder shellCasingVerticalOffset(float shellCasingVerticalOffset) {
            this.shellCasingVerticalOffset = shellCasingVerticalOffset;

            return this;
        }

        public Builder shellCasingSideOffset(float shellCasingSideOffset) {
            this.shellCasingSideOffset = shellCasingSideOffset;

            return this;
        }

        public Builder shellCasingSideOffsetAimed(float shellCasingSideOffsetAimed) {
            this.shellCasingSideOffsetAimed = shellCasingSideOffsetAimed;

            return this;
        }

        public Builder shellCasingEjectEnable(boolean shellCasingEjectEnable) {
            this.shellCasingEjectEnable = shellCasingEjectEnable;

            return this;
        }

        public Builder shellCasingEjectDirection(ShellCasingEjectDirection shellCasingEjectDirection) {
            this.shellCasingEjectDirection = shellCasingEjectDirection;

            return this;
        }

        /**
         * Values below 1 are accepted here but make build() throw.
         */
        public Builder pellets(int pellets) {
            this.pellets = pellets;

            return this;
        }

        /**
         * Stores the reference, not a copy. build() may append Integer.MAX_VALUE to this same list
         * when it is empty, so the caller's list changes too.
         */
        public Builder maxShots(List<Integer> maxShots) {
            this.maxShots = maxShots;

            return this;
        }

        /**
         * Leaving this at 0 tells build() to use ammoCapacity instead.
         */
        public Builder maxBulletsPerReload(int maxBulletsPerReload) {
            this.maxBulletsPerReload = maxBulletsPerReload;

            return this;
        }

        /**
         * Also serves as the per-reload count when maxBulletsPerReload stays 0, so set both before
         * build() when the two must differ.
         */
        public Builder ammoCapacity(int ammoCapacity) {
            this.ammoCapacity = ammoCapacity;

            return this;
        }

        public Builder pumpTimeoutMilliseconds(long pumpTimeoutMilliseconds) {
            this.pumpTimeoutMilliseconds = pumpTimeoutMilliseconds;

            return this;
        }

        public Builder reloadingTimeout(long reloadingTimeout) {
            this.reloadingTimeout = reloadingTimeout;

            return this;
        }

        public Builder recoil(float recoil) {
            this.recoil = recoil;

            return this;
        }

        /**
         * Must end up strictly between 0 and 1 or build() throws; for example 0.1 passes while 1.5
         * fails.
         */
        public Builder fireRate(float fireRate) {
            this.fireRate = fireRate;

            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;

            return this;
        }

        public Builder damage(float damage) {
            this.damage = damage;

            return this;
        }

        public Builder flashEnable(boolean flashEnable) {
            this.flashEnable = flashEnable;

            return this;
        }

        public Builder smokeEnable(boolean smokeEnable) {
            this.smokeEnable = smokeEnable;

            return this;
        }

        /**
         * Must be within 0 and 1 inclusive when build() runs.
         */
        public Builder flashIntensity(float flashIntensity) {
            this.flashIntensity = flashIntensity;

            return this;
        }

        public Builder flashScale(float flashScale) {
            this.flashScale = flashScale;

            return this;
        }

        public Builder flashOffsetX(float flashOffsetX) {
            this.flashOffsetX = flashOffsetX;

            return this;
        }

        public Builder flashOffsetY(float flashOffsetY) {
            this.flashOffsetY = flashOffsetY;

            return this;
        }

        public Builder smokeOffsetX(float smokeOffsetX) {
            this.smokeOffsetX = smokeOffsetX;

            return this;
        }

        public Builder smokeOffsetY(float smokeOffsetY) {
            this.smokeOffsetY = smokeOffsetY;

            return this;
        }

        public Builder spawnEntityGravityVelocity(float spawnEntityGravityVelocity) {
            this.spawnEntityGravityVelocity = spawnEntityGravityVelocity;

            return this;
        }

        public Builder inaccuracy(float inaccuracy) {
            this.inaccuracy = inaccuracy;

            return this;
        }

        public Builder entityBulletSpeed(float entityBulletSpeed) {
            this.entityBulletSpeed = entityBulletSpeed;

            return this;
        }

        public Builder ejectSpentRoundRequired(boolean ejectSpentRoundRequired) {
            this.ejectSpentRoundRequired = ejectSpentRoundRequired;

            return this;
        }

        public Builder crosshairFullScreen(boolean crosshairFullScreen) {
            this.crosshairFullScreen = crosshairFullScreen;

            return this;
        }

        public Builder crosshairZoomedFullScreen(boolean crosshairZoomedFullScreen) {
            this.crosshairZoomedFullScreen = crosshairZoomedFullScreen;

            return this;
        }

        /**
         * The compatibility maps are stored as given and read only later, by
         * getCompatibleAttachments, which needs both their keys (attachment names) and their
         * Boolean values.
         */
        public Builder compatibleBullets(Map<String, Boolean> compatibleBullets) {
            this.compatibleBullets = compatibleBullets;

            return this;
        }

        public Builder compatibleSilencers(Map<String, Boolean> compatibleSilencers) {
            this.compatibleSilencers = compatibleSilencers;

            return this;
        }

        public Builder compatibleGrips(Map<String, Boolean> compatibleGrips) {
            this.compatibleGrips = compatibleGrips;

            return this;
        }

        public Builder compatibleScopes(Map<String, Boolean> compatibleScopes) {
            this.compatibleScopes = compatibleScopes;

            return this;
        }

        public Builder compatibleMagazines(Map<String, Boolean> compatibleMagazines) {
            this.compatibleMagazines = compatibleMagazines;

            return this;
        }

        /**
         * Runs the three checks first and copies fields only after all pass. On a throw, the
         * WeaponSettings created on the line below is simply dropped and nothing escapes.
         */
        public WeaponSettings build() {
            WeaponSettings weaponSettings = new WeaponSettings();

            // Written as a negated range so any value not inside (0, 1) throws, NaN included,
            // because every comparison with NaN is false. Example: 0.2 passes, 0 and 1 both throw.
            if (!(fireRate > 0 && fireRate < 1))
                throw new IllegalArgumentException("Invalid fire rate " + fireRate);

            // A builder that never set pellets still holds 0 and fails here.
            if (pellets < 1)
                throw new IllegalArgumentException("Pellet count must be >= 1");

            // Both ends are allowed: 0 and 1 pass, 1.01 and -0.1 throw.
            if (flashIntensity < 0 || flashIntensity > 1)
                throw new IllegalArgumentException("Invalid flash intensity");

            // Each sound name gets the "goodguns:" namespace, e.g. "shoot" becomes
            // "goodguns:shoot". String.format renders an unset (null) name as the text "null",
            // giving "goodguns:null".
            weaponSettings.shootSoundCategory = String.format("%s:%s", "goodguns", shootSoundCategory);
            weaponSettings.reloadSoundCategory = String.format("%s:%s", "goodguns", reloadSoundCategory);
            weaponSettings.changeFireModeSoundCategory = String.format("%s:%s", "goodguns", changeFireModeSoundCategory);
            weaponSettings.endOfShootSoundCategory = String.format("%s:%s", "goodguns", endOfShootSoundCategory);
            weaponSettings.noAmmoSoundCategory = String.format("%s:%s", "goodguns", noAmmoSoundCategory);
            weaponSettings.changeZoomSoundCategory = String.format("%s:%s", "goodguns", changeZoomSoundCategory);
            weaponSettings.ejectSpentRoundSoundCategory = String.format("%s:%s", "goodguns", ejectSpentRoundSoundCategory);
            weaponSettings.exceededMaxShotsSoundCategory = String.format("%s:%s", "goodguns", exceededMaxShotsSoundCategory);
            weaponSettings.equipWeaponInHandSoundCategory = String.format("%s:%s", "goodguns", equipWeaponInHandSoundCategory);

            weaponSettings.crosshair = crosshair;
            weaponSettings.crosshairRunning = crosshairRunning;
            weaponSettings.crosshairZoomed = crosshairZoomed;

            weaponSettings.shellCasingForwardOffset = shellCasingForwardOffset;
            weaponSettings.shellCasingVerticalOffset = shellCasingVerticalOffset;
            weaponSettings.shellCasingSideOffset = shellCasingSideOffset;
            weaponSettings.shellCasingSideOffsetAimed = shellCasingSideOffsetAimed;
            weaponSettings.shellCasingEjectEnable = shellCasingEjectEnable;
            weaponSettings.shellCasingEjectDirection = shellCasingEjectDirection;

            weaponSettings.pellets = pellets;
            // Copies the list reference, so the empty-list step below mutates the builder's list
            // as well.
            weaponSettings.maxShots = maxShots;
            weaponSettings.maxBulletsPerReload = maxBulletsPerReload;
            weaponSettings.ammoCapacity = ammoCapacity;
            weaponSettings.pumpTimeoutMilliseconds = pumpTimeoutMilliseconds;
            weaponSettings.reloadingTimeout = reloadingTimeout;
            weaponSettings.recoil = recoil;
            weaponSettings.fireRate = fireRate;
            weaponSettings.zoom = zoom;
            weaponSettings.damage = damage;
            weaponSettings.flashEnable = flashEnable;
            weaponSettings.smokeEnable = smokeEnable;
            weaponSettings.flashIntensity = flashIntensity;
            weaponSettings.flashScale = flashScale;
            weaponSettings.flashOffsetX = flashOffsetX;
            weaponSettings.flashOffsetY = flashOffsetY;
            weaponSettings.smokeOffsetX = smokeOffsetX;
            weaponSettings.smokeOffsetY = smokeOffsetY;
            weaponSettings.spawnEntityGravityVelocity = spawnEntityGravityVelocity;
            weaponSettings.inaccuracy = inaccuracy;
            weaponSettings.entityBulletSpeed = entityBulletSpeed;
            weaponSettings.ejectSpentRoundRequired = ejectSpentRoundRequired;

            weaponSettings.crosshairFullScreen = crosshairFullScreen;
            weaponSettings.crosshairZoomedFullScreen = crosshairZoomedFullScreen;

            // Map references are shared with the builder. getCompatibleAttachments calls isEmpty
            // on each of them, so the built object relies on all five being set.
            weaponSettings.compatibleBullets = compatibleBullets;
            weaponSettings.compatibleSilencers = compatibleSilencers;
            weaponSettings.compatibleGrips = compatibleGrips;
            weaponSettings.compatibleScopes = compatibleScopes;
            weaponSettings.compatibleMagazines = compatibleMagazines;

            // Unset per-reload count means a full magazine per reload
            if (weaponSettings.maxBulletsPerReload == 0)
                weaponSettings.maxBulletsPerReload = weaponSettings.ammoCapacity;

            // No shot limits given: effectively unlimited
            if (weaponSettings.maxShots.isEmpty()) {
                // A single Integer.MAX_VALUE entry stands for "no limit". A list that already
                // holds values is left untouched.
                weaponSettings.maxShots.add(Integer.MAX_VALUE);
            }

            // Every instance returned has passed the three checks and had both defaults applied.
            return weaponSettings;
        }
    }

    /**
     * Private, so Builder.build() is the only way to obtain an instance, and every instance goes
     * through its checks.
     */
    private WeaponSettings() {
    }

    /**
     * Built lazily. The first call that finds any compatible items fills compatibleAttachments,
     * and every later call returns that same map object without reading the name maps again.
     */
    public Map<ItemAttachment<ItemWeapon>, CompatibleAttachment<ItemWeapon>> getCompatibleAttachments() {
        // The cache test is "map not empty". If none of the names resolve to items, nothing is
        // stored, and each call repeats the lookups and returns the empty map.
        if (!compatibleAttachments.isEmpty())
            return compatibleAttachments;

        // Attachment kinds are added in a fixed order: bullets, silencers, grips, scopes,
        // magazines. An item appearing under two kinds keeps the entry from the later kind, since
        // put replaces by key.
        if (!compatibleBullets.isEmpty()) {
            GoodGuns.logger.debug("compatibleBullets is not empty");

            // Bullet.getBullets turns the set of configured bullet names into the matching item
            // list, which addAttachments pairs back with the Boolean values.
            List<ItemBullet> itemBullets = Bullet.getBullets(compatibleBullets.keySet());
            addAttachments(itemBullets, compatibleAttachments, compatibleBullets);
        }

        if (!compatibleSilencers.isEmpty()) {
            GoodGuns.logger.debug("compatibleSilencers is not empty");

            // Same pattern for silencers: names to items via Silencer.getSilencers, then pairing
            // with the configured flags.
            List<ItemSilencer> itemSilencers = Silencer.getSilencers(compatibleSilencers.keySet());
            addAttachments(itemSilencers, compatibleAttachments, compatibleSilencers);
        }

        if (!compatibleGrips.isEmpty()) {
            GoodGuns.logger.debug("compatibleGrips is not empty");
            // Grips resolved from their configured names, then added with their flags.
            List<ItemGrip> itemGrips = Grip.getGrips(compatibleGrips.keySet());
            addAttachments(itemGrips, compatibleAttachments, compatibleGrips);
        }

        if (!compatibleScopes.isEmpty()) {
            GoodGuns.logger.debug("compatibleScopes is not empty");
            // Scopes resolved from their configured names, then added with their flags.
            List<ItemScope> itemScopes = Scope.getScopes(compatibleScopes.keySet());
            addAttachments(itemScopes, compatibleAttachments, compatibleScopes);
        }

        if (!compatibleMagazines.isEmpty()) {
            GoodGuns.logger.debug("compatibleMagazines is not empty");
            // Magazines come last, so they win any key clash with earlier kinds.
            List<ItemMagazine> itemMagazines = Magazine.getMagazines(compatibleMagazines.keySet());
            addAttachments(itemMagazines, compatibleAttachments, compatibleMagazines);
        }

        return compatibleAttachments;
    }

    /**
     * For each resolved item, looks up its Boolean in the source map by item name and stores a
     * CompatibleAttachment under the item itself. The lookup depends on getName() matching the
     * configured key exactly. If it does not, Map.get yields null and that null is what the
     * constructor receives.
     */
    private void addAttachments(List<? extends ItemAttachment<ItemWeapon>> attachment, Map<ItemAttachment<ItemWeapon>, CompatibleAttachment<ItemWeapon>> compatibleAttachments, Map<String, Boolean> source) {
        for (ItemAttachment<ItemWeapon> itemAttachment : attachment) {
            // Writes into the map passed in; getCompatibleAttachments always passes the cached
            // field, so entries build up there across kinds.
            compatibleAttachments.put(itemAttachment, new CompatibleAttachment<>(itemAttachment, source.get(itemAttachment.getName())));
        }
    }

    /**
     * Returns the namespaced form ("goodguns:" prefix), not the raw name given to the builder.
     */
    public String getShootSoundCategory() {
        return shootSoundCategory;
    }

    public String getReloadSoundCategory() {
        return reloadSoundCategory;
    }

    public String getChangeFireModeSoundCategory() {
        return changeFireModeSoundCategory;
    }

    public String getEndOfShootSoundCategory() {
        return endOfShootSoundCategory;
    }

    public String getNoAmmoSoundCategory() {
        return noAmmoSoundCategory;
    }

    public String getChangeZoomSoundCategory() {
        return changeZoomSoundCategory;
    }

    public String getEquipWeaponInHandSoundCategory() {
        return equipWeaponInHandSoundCategory;
    }

    public String getEjectSpentRoundSoundCategory() {
        return ejectSpentRoundSoundCategory;
    }

    public String getExceededMaxShotsSoundCategory() {
        return exceededMaxShotsSoundCategory;
    }

    public String getCrosshair() {
        return crosshair;
    }

    public String getCrosshairRunning() {
        return crosshairRunning;
    }

    public String getCrosshairZoomed() {
        return crosshairZoomed;
    }

    public float getShellCasingForwardOffset() {
        return shellCasingForwardOffset;
    }

    public float getShellCasingVerticalOffset() {
        return shellCasingVerticalOffset;
    }

    public float getShellCasingSideOffset() {
        return shellCasingSideOffset;
    }

    public float getShellCasingSideOffsetAimed() {
        return shellCasingSideOffsetAimed;
    }

    public boolean isShellCasingEjectEnable() {
        return shellCasingEjectEnable;
    }

    public ShellCasingEjectDirection getShellCasingEjectDirection() {
        return shellCasingEjectDirection;
    }

    public int getPellets() {
        return pellets;
    }

    /**
     * Never empty for a built instance: either the configured limits or the single
     * Integer.MAX_VALUE entry. This is the same list object the builder received.
     */
    public List<Integer> getMaxShots() {
        return maxShots;
    }

    /**
     * Equals ammoCapacity when no per-reload count was configured.
     */
    public int getMaxBulletsPerReload() {
        return maxBulletsPerReload;
    }

    public int getAmmoCapacity() {
        return ammoCapacity;
    }

    public long getPumpTimeoutMilliseconds() {
        return pumpTimeoutMilliseconds;
    }

    public long getReloadingTimeout() {
        return reloadingTimeout;
    }

    public float getRecoil() {
        return recoil;
    }

    /**
     * Always strictly between 0 and 1 for a built instance.
     */
    public float getFireRate() {
        return fireRate;
    }

    public float getZoom() {
        return zoom;
    }

    public float getDamage() {
        return damage;
    }

    public boolean isFlashEnable() {
        return flashEnable;
    }

    public boolean isSmokeEnable() {
        return smokeEnable;
    }

    /**
     * Always within 0 to 1 inclusive for a built instance.
     */
    public float getFlashIntensity() {
        return flashIntensity;
    }

    public float getFlashScale() {
        return flashScale;
    }

    public float getFlashOffsetX() {
        return flashOffsetX;
    }

    public float getFlashOffsetY() {
        return flashOffsetY;
    }

    public float getSmokeOffsetX() {
        return smokeOffsetX;
    }

    public float getSmokeOffsetY() {
        return smokeOffsetY;
    }

    public float getSpawnEntityGravityVelocity() {
        return spawnEntityGravityVelocity;
    }

    public float getInaccuracy() {
        return inaccuracy;
    }

    public float getEntityBulletSpeed() {
        return entityBulletSpeed;
    }

    public boolean isEjectSpentRoundRequired() {
        return ejectSpentRoundRequired;
    }

    public boolean isCrosshairFullScreen() {
        return crosshairFullScreen;
    }

    public boolean isCrosshairZoomedFullScreen() {
        return crosshairZoomedFullScreen;
    }

    @Override
    public String toString() {
        // Serialises through the shared Gson in ConfigManager, so the output follows that
        // instance's settings and includes every non-transient field, compatibleAttachments among
        // them.
        return ConfigManager.GSON.toJson(this, WeaponSettings.class);
    }
}
