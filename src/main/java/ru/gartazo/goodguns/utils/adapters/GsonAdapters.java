/*
 * Gson deserializers that turn JSON objects into the settings objects for bullets, magazines,
 * grips, scopes, silencers and weapons, with one adapter per settings type. Each adapter treats
 * the element as a JSON object, copies fixed keys into that type's builder and returns the built
 * result. Nested lists and maps are handed back to the Gson context. Scalar keys have no defaults,
 * so a missing key makes get return null, and the following getAs call throws
 * NullPointerException. The adapters take effect only once they are registered with a Gson builder
 * for their target types.
 */
package ru.gartazo.goodguns.utils.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import ru.gartazo.goodguns.utils.ShellCasingEjectDirection;
import ru.gartazo.goodguns.utils.settings.BulletSettings;
import ru.gartazo.goodguns.utils.settings.GripSettings;
import ru.gartazo.goodguns.utils.settings.MagazineSettings;
import ru.gartazo.goodguns.utils.settings.ScopeSettings;
import ru.gartazo.goodguns.utils.settings.SilencerSettings;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

public final class GsonAdapters {

    /**
     * Reads only damageBonus as a float and fireBullets as a boolean; any other keys in the object
     * are ignored.
     */
    public final static class BulletSettingsGsonAdapter implements JsonDeserializer<BulletSettings> {
        @Override
        public BulletSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            // getAsJsonObject throws IllegalStateException when the element is an array, a
            // primitive or JSON null, so each settings entry must be a JSON object.
            final JsonObject object = jsonElement.getAsJsonObject();

            final BulletSettings.Builder builder = BulletSettings.builder();

            builder.damageBonus(object.get("damageBonus").getAsFloat());
            builder.isFireBullets(object.get("fireBullets").getAsBoolean());

            return builder.build();
        }
    }

    public final static class MagazineSettingsGsonAdapter implements JsonDeserializer<MagazineSettings> {
        @Override
        public MagazineSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            final JsonObject object = jsonElement.getAsJsonObject();

            final MagazineSettings.Builder builder = MagazineSettings.builder();

            builder.ammoCapacity(object.get("ammoCapacity").getAsInt());
            // The raw List class leaves the element types to Gson's defaults: strings stay String
            // and numbers become Double. A missing key or a JSON null gives a null list rather
            // than an exception, unlike the scalar fields.
            builder.compatibleBullets(jsonDeserializationContext.deserialize(object.get("compatibleBullets"), List.class));

            return builder.build();
        }
    }

    public final static class GripSettingsGsonAdapter implements JsonDeserializer<GripSettings> {
        @Override
        public GripSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            final JsonObject object = jsonElement.getAsJsonObject();

            final GripSettings.Builder builder = GripSettings.builder();

            // Grip settings carry a single required value, the recoil float.
            builder.recoil(object.get("recoil").getAsFloat());

            return builder.build();
        }
    }

    public final static class ScopesSettingsGsonAdapter implements JsonDeserializer<ScopeSettings> {
        @Override
        public ScopeSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            final JsonObject object = jsonElement.getAsJsonObject();

            final ScopeSettings.Builder builder = ScopeSettings.builder();

            // Both zoom bounds are copied as given, without being compared with each other.
            builder.minZoom(object.get("minZoom").getAsFloat());
            builder.maxZoom(object.get("maxZoom").getAsFloat());
            builder.crosshair(object.get("crosshair").getAsString());
            builder.opticalZoom(object.get("opticalZoom").getAsBoolean());

            return builder.build();
        }
    }

    public final static class SilencerSettingsGsonAdapter implements JsonDeserializer<SilencerSettings> {
        @Override
        public SilencerSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            final JsonObject object = jsonElement.getAsJsonObject();

            final SilencerSettings.Builder builder = SilencerSettings.builder();

            builder.recoil(object.get("recoil").getAsFloat());

            // The sound category is the only optional value in this adapter. An explicit JSON null
            // becomes a Java null, but the key itself must be present: a missing key makes get
            // return null, and isJsonNull then throws NullPointerException.
            final JsonElement shootSoundCategoryElement = object.get("silencerShootSoundCategory");

            builder.silencerShootSoundCategory(shootSoundCategoryElement.isJsonNull() ? null : shootSoundCategoryElement.getAsString());
            builder.flash(object.get("flash").getAsBoolean());
            builder.smoke(object.get("smoke").getAsBoolean());

            return builder.build();
        }
    }

    /**
     * Reads every weapon field by a fixed key: sound category names, crosshair texture paths,
     * shell casing offsets, fire, reload and ammo parameters, muzzle flash and smoke settings, and
     * finally the compatibility maps.
     */
    public final static class WeaponSettingsGsonAdapter implements JsonDeserializer<WeaponSettings> {
        @Override
        public WeaponSettings deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            final JsonObject object = jsonElement.getAsJsonObject();

            final WeaponSettings.Builder builder = WeaponSettings.builder();

            // These sound categories are required and read with getAsString. Unlike the silencer's
            // category, a JSON null here throws UnsupportedOperationException instead of becoming
            // null.
            builder.shootSoundCategory(object.get("shootSoundCategory").getAsString());
            builder.reloadSoundCategory(object.get("reloadSoundCategory").getAsString());
            builder.changeFireModeSoundCategory(object.get("changeFireModeSoundCategory").getAsString());
            builder.endOfShootSoundCategory(object.get("endOfShootSoundCategory").getAsString());
            builder.noAmmoSoundCategory(object.get("noAmmoSoundCategory").getAsString());
            builder.changeZoomSoundCategory(object.get("changeZoomSoundCategory").getAsString());
            builder.equipWeaponInHandSoundCategory(object.get("equipWeaponInHandSoundCategory").getAsString());
            builder.ejectSpentRoundSoundCategory(object.get("ejectSpentRoundSoundCategory").getAsString());
            builder.exceededMaxShotsSoundCategory(object.get("exceededMaxShotsSoundCategory").getAsString());
            builder.crosshair(object.get("crosshair").getAsString());
            builder.crosshairRunning(object.get("crosshairRunning").getAsString());
            builder.crosshairZoomed(object.get("crosshairZoomed").getAsString());
            builder.shellCasingForwardOffset(object.get("shellCasingForwardOffset").getAsFloat());
            builder.shellCasingVerticalOffset(object.get("shellCasingVerticalOffset").getAsFloat());
            builder.shellCasingSideOffset(object.get("shellCasingSideOffset").getAsFloat());
            builder.shellCasingSideOffsetAimed(object.get("shellCasingSideOffsetAimed").getAsFloat());
            builder.shellCasingEjectEnable(object.get("shellCasingEjectEnable").getAsBoolean());
            // An unknown direction string does not fail parsing, because match falls back to
            // RIGHT. For example "Left" gives LEFT, while "up" gives RIGHT.
            builder.shellCasingEjectDirection(ShellCasingEjectDirection.match(object.get("shellCasingEjectDirection").getAsString()));
            builder.pellets(object.get("pellets").getAsInt());
            // The anonymous TypeToken subclass keeps the generic type List<Integer> at runtime, so
            // the elements are read as Integer. A raw List would give Double values, and casts to
            // Integer would then fail later.
            builder.maxShots(jsonDeserializationContext.deserialize(object.get("maxShots"), new TypeToken<List<Integer>>() {
            }.getType()));
            builder.maxBulletsPerReload(object.get("maxBulletsPerReload").getAsInt());
            builder.ammoCapacity(object.get("ammoCapacity").getAsInt());
            // The two timeouts are the only values read as long, so large millisecond counts are
            // not narrowed to int.
            builder.pumpTimeoutMilliseconds(object.get("pumpTimeoutMilliseconds").getAsLong());
            builder.reloadingTimeout(object.get("reloadingTimeout").getAsLong());
            builder.recoil(object.get("recoil").getAsFloat());
            builder.fireRate(object.get("fireRate").getAsFloat());
            builder.zoom(object.get("zoom").getAsFloat());
            builder.damage(object.get("damage").getAsFloat());
            builder.flashEnable(object.get("flashEnable").getAsBoolean());
            builder.smokeEnable(object.get("smokeEnable").getAsBoolean());
            builder.flashIntensity(object.get("flashIntensity").getAsFloat());
            builder.flashScale(object.get("flashScale").getAsFloat());
            builder.flashOffsetX(object.get("flashOffsetX").getAsFloat());
            builder.flashOffsetY(object.get("flashOffsetY").getAsFloat());
            builder.smokeOffsetX(object.get("smokeOffsetX").getAsFloat());
            builder.smokeOffsetY(object.get("smokeOffsetY").getAsFloat());
            builder.spawnEntityGravityVelocity(object.get("spawnEntityGravityVelocity").getAsFloat());
            builder.inaccuracy(object.get("inaccuracy").getAsFloat());
            builder.entityBulletSpeed(object.get("entityBulletSpeed").getAsFloat());
            builder.ejectSpentRoundRequired(object.get("ejectSpentRoundRequired").getAsBoolean());
            builder.crosshairFullScreen(object.get("crosshairFullScreen").getAsBoolean());
            builder.crosshairZoomedFullScreen(object.get("crosshairZoomedFullScreen").getAsBoolean());

            // Each compatibility map is read as a raw Map, so Gson picks default types: keys
            // become String, and each value becomes a String, Double, Boolean, List or Map
            // according to its JSON form. A missing key or a JSON null yields a null map rather
            // than an exception.
            builder.compatibleBullets(jsonDeserializationContext.deserialize(object.get("compatibleBullets"), Map.class));
            builder.compatibleSilencers(jsonDeserializationContext.deserialize(object.get("compatibleSilencers"), Map.class));
            builder.compatibleGrips(jsonDeserializationContext.deserialize(object.get("compatibleGrips"), Map.class));
            builder.compatibleScopes(jsonDeserializationContext.deserialize(object.get("compatibleScopes"), Map.class));
            builder.compatibleMagazines(jsonDeserializationContext.deserialize(object.get("compatibleMagazines"), Map.class));

            return builder.build();
        }
    }
}
