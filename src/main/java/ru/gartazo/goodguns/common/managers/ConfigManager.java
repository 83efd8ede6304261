/*
 * Holds the settings maps for bullets, silencers, grips, scopes and magazines, along with a shared
 * Gson instance that reads them from JSON. A side-specific subclass fills the maps in loadConfigs.
 * applySettings then hands each map to the matching static applyAll. Proxy.preInit calls
 * initialize before loadConfigs, so configDirectory is already set when the subclass reads files.
 */
package ru.gartazo.goodguns.common.managers;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.Grip;
import ru.gartazo.goodguns.common.Magazine;
import ru.gartazo.goodguns.common.Scope;
import ru.gartazo.goodguns.common.Silencer;
import ru.gartazo.goodguns.utils.adapters.GsonAdapters;
import ru.gartazo.goodguns.utils.settings.BulletSettings;
import ru.gartazo.goodguns.utils.settings.GripSettings;
import ru.gartazo.goodguns.utils.settings.MagazineSettings;
import ru.gartazo.goodguns.utils.settings.ScopeSettings;
import ru.gartazo.goodguns.utils.settings.SilencerSettings;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

public abstract class ConfigManager {
    /**
     * A Class object loses its type arguments, so each anonymous TypeToken captures the full
     * Map<String, X> type; pass it to loadConfig to get back a typed map instead of one holding
     * generic JSON objects.
     */
    public static final Type TYPE_BULLET_SETTINGS_MAP = new TypeToken<Map<String, BulletSettings>>() {
    }.getType();
    public static final Type TYPE_SILENCER_SETTINGS_MAP = new TypeToken<Map<String, SilencerSettings>>() {
    }.getType();
    public static final Type TYPE_GRIP_SETTINGS_MAP = new TypeToken<Map<String, GripSettings>>() {
    }.getType();
    public static final Type TYPE_SCOPE_SETTINGS_MAP = new TypeToken<Map<String, ScopeSettings>>() {
    }.getType();
    public static final Type TYPE_MAGAZINE_SETTINGS_MAP = new TypeToken<Map<String, MagazineSettings>>() {
    }.getType();
    /**
     * One Gson shared by every load. Each settings class goes through its registered adapter, and
     * pretty printing keeps written JSON readable.
     */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BulletSettings.class, new GsonAdapters.BulletSettingsGsonAdapter())
            .registerTypeAdapter(SilencerSettings.class, new GsonAdapters.SilencerSettingsGsonAdapter())
            .registerTypeAdapter(GripSettings.class, new GsonAdapters.GripSettingsGsonAdapter())
            .registerTypeAdapter(ScopeSettings.class, new GsonAdapters.ScopesSettingsGsonAdapter())
            .registerTypeAdapter(MagazineSettings.class, new GsonAdapters.MagazineSettingsGsonAdapter())
            .registerTypeAdapter(WeaponSettings.class, new GsonAdapters.WeaponSettingsGsonAdapter())
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Returning false leaves every field in place, so only the class rule below
                    // can drop data.
                    return false;
                }

                // Only applies when writing JSON: a field whose type belongs to the FML network
                // package is left out of the output, while reading is unaffected.
                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return clazz.getName().startsWith("cpw.mods.fml.common.network");
                }
            })
            .setPrettyPrinting()
            .create();

    /**
     * These fields stay null until a subclass assigns them, and applySettings passes them on as
     * they stand.
     */
    protected Map<String, BulletSettings> bulletsSettings;
    protected Map<String, SilencerSettings> silencersSettings;
    protected Map<String, GripSettings> gripsSettings;
    protected Map<String, ScopeSettings> scopesSettings;
    protected Map<String, MagazineSettings> magazinesSettings;
    protected File configDirectory;

    /**
     * The base keeps only the directory; configFile is accepted for subclasses that override this.
     */
    public void initialize(File configFile, File configDirectory) {
        this.configDirectory = configDirectory;
    }

    public abstract void loadConfigs(String version);

    /**
     * Final, so the order bullets, silencers, grips, scopes, magazines is fixed for every side;
     * call it only after loadConfigs has filled the maps.
     */
    public final void applySettings() {
        Bullet.applyAll(bulletsSettings);
        Silencer.applyAll(silencersSettings);
        Grip.applyAll(gripsSettings);
        Scope.applyAll(scopesSettings);
        Magazine.applyAll(magazinesSettings);
    }

    public abstract void loadWeaponsSettings() throws Exception;

    /**
     * Reads the whole file with the platform default charset, and I/O failures propagate as
     * IOException. Malformed JSON raises Gson's unchecked JsonSyntaxException, and an empty file
     * yields null.
     */
    protected static <T> T loadConfig(File config, Type type) throws IOException {
        String json = FileUtils.readFileToString(config);
        return GSON.fromJson(json, type);
    }

    /**
     * The getters return the stored map itself, so callers share the live instance.
     */
    public Map<String, BulletSettings> getBulletsSettings() {
        return bulletsSettings;
    }

    public Map<String, SilencerSettings> getSilencersSettings() {
        return silencersSettings;
    }

    public Map<String, GripSettings> getGripsSettings() {
        return gripsSettings;
    }

    public Map<String, ScopeSettings> getScopesSettings() {
        return scopesSettings;
    }

    public Map<String, MagazineSettings> getMagazinesSettings() {
        return magazinesSettings;
    }

    public File getConfigDirectory() {
        return configDirectory;
    }
}
