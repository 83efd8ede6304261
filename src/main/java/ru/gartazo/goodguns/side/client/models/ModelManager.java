/*
 * Client-side cache of renderable models for weapon attachments, UTG parts and melee weapons, held
 * in three Guava caches keyed by attachment or name. On a cache miss a Model is built. Its
 * constructor registers a high-detail and a low-detail .SSS mesh with the shared ATTACHMENTS
 * repository and derives both texture paths. Callers take the Model and call bindTextureAndDraw
 * with a RenderQuality. When the cache drops an entry, the removal listener deletes both meshes.
 * The getters answer null for a null key or a failed build.
 */
package ru.gartazo.goodguns.side.client.models;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.RemovalListener;

import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import net.minecraft.util.ResourceLocation;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.side.client.render.RenderQuality;
import ru.gartazo.goodguns.side.client.utils.RenderHelper;

public final class ModelManager {
    private static final byte CACHE_EXPIRATION_TIMEOUT_SECONDS = 5;
    private static final SssModelRepository ATTACHMENTS = SssModelRepository.create("ATTACHMENTS");
    /**
     * Guava calls this listener on expiry, on size eviction and on explicit invalidation or
     * replacement, so every Model leaving any of the three caches frees both of its meshes.
     */
    private static final RemovalListener<Object, Model> DELETE_LISTS = removal -> removal.getValue().delete();
    /**
     * Entries are dropped five minutes after their last access or once a cache holds more than
     * 500, and their display lists are deleted. The next request builds a new Model and registers
     * its files with ATTACHMENTS again.
     */
    private static final Cache<ItemAttachment<ItemWeapon>, Model> CACHE_MODELS = CacheBuilder.newBuilder().expireAfterAccess(5L, TimeUnit.MINUTES).maximumSize(500L).removalListener(DELETE_LISTS).build();
    /**
     * Keyed by part name; UTGModel looks up its files under the "utg" category, with the same
     * expiry and size limit as CACHE_MODELS.
     */
    private static final Cache<String, Model> CACHE_UTG_MODELS = CacheBuilder.newBuilder().expireAfterAccess(5L, TimeUnit.MINUTES).maximumSize(500L).removalListener(DELETE_LISTS).build();
    /**
     * Keyed by weapon name; MeleeWeaponModel looks up its files under the "meleeweapons" category,
     * with the same limits.
     */
    private static final Cache<String, Model> MELLE_WEAPON_MODELS = CacheBuilder.newBuilder().expireAfterAccess(5L, TimeUnit.MINUTES).maximumSize(500L).removalListener(DELETE_LISTS).build();

    /**
     * Builds the model through createAttachmentModel on the first request for an attachment and
     * reuses it until eviction; a failed build is logged with the attachment name and yields null.
     */
    public static Model getAttachmentModel(final ItemAttachment<ItemWeapon> type) {
        if (type == null) {
            return null;
        }
        try {
            // Cache.get with a Callable loads once per key, so concurrent callers asking for the
            // same attachment wait for a single build instead of registering the files twice.
            return ModelManager.CACHE_MODELS.get(type, () -> createAttachmentModel(type));
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            GoodGuns.logger.error("Failed to create attachment model {}", type.getName(), e);
            return null;
        }
    }

    public static Model getUTGModel(final String name) {
        if (name == null) {
            return null;
        }
        try {
            return ModelManager.CACHE_UTG_MODELS.get(name, () -> new UTGModel(name));
        } catch (ExecutionException e) {
            GoodGuns.logger.error("Failed to create UTG model {}", name, e);
            return null;
        }
    }

    /**
     * Same pattern as getUTGModel, over the melee cache.
     */
    public static Model getMeleeWeapon(final String name) {
        if (name == null) {
            return null;
        }
        try {
            return ModelManager.MELLE_WEAPON_MODELS.get(name, () -> new MeleeWeaponModel(name));
        } catch (ExecutionException e) {
            GoodGuns.logger.error("Failed to create melee weapon model {}", name, e);
            return null;
        }
    }

    /**
     * The subclass only tags the kind of model; all four pass the attachment to
     * Model(ItemAttachment), which takes the file paths from its name and category.
     */
    private static Model createAttachmentModel(final ItemAttachment<ItemWeapon> attachment) {
        switch (attachment.getCategory()) {
            case GRIP: {
                return new GripModel(attachment);
            }
            case SILENCER: {
                return new SilencerModel(attachment);
            }
            case SCOPE: {
                return new ScopeModel(attachment);
            }
            case MAGAZINE: {
                return new MagazineModel(attachment);
            }
            // Categories other than these four have no model class and yield null, which the
            // cache refuses, so getAttachmentModel answers null for them.
            default: {
                return null;
            }
        }
    }

    public static final class GripModel extends Model {
        private GripModel(final ItemAttachment attachment) {
            super(attachment);
        }
    }

    public static final class MagazineModel extends Model {
        private MagazineModel(final ItemAttachment attachment) {
            super(attachment);
        }
    }

    public static final class MeleeWeaponModel extends Model {
        private MeleeWeaponModel(final String weapon) {
            super(weapon, "meleeweapons");
        }
    }

    public static final class ScopeModel extends Model {
        private ScopeModel(final ItemAttachment attachment) {
            super(attachment);
        }
    }

    public static final class SilencerModel extends Model {
        private SilencerModel(final ItemAttachment attachment) {
            super(attachment);
        }
    }

    public static final class UTGModel extends Model {
        private UTGModel(final String name) {
            super(name, "utg");
        }
    }

    /**
     * Pairs two detail levels of one item, a mesh and a texture for each, and picks between them
     * by RenderQuality.
     */
    public static abstract class Model {
        private final SssModelRepository.SssModel model;
        private final SssModelRepository.SssModel lowModel;
        private final ResourceLocation texture;
        private final ResourceLocation lowTexture;
        private final String name;

        private Model(final ItemAttachment type) {
            // Locale.ENGLISH keeps the lowercasing independent of the default locale, so category
            // SCOPE always maps to folder "scope".
            this(type.getName(), type.getCategory().name().toLowerCase(Locale.ENGLISH));
        }

        private Model(final String name, final String category) {
            this.name = name;
            // Example: name "acog" with category "scope" gives
            // goodguns:models/modules/scope/acog.SSS here, and low_models/modules/scope/acog.SSS
            // on the next line.
            this.model = ModelManager.ATTACHMENTS.register(new ResourceLocation("goodguns", String.format("models/modules/%s/%s%s", category, name, ".SSS")));
            this.lowModel = ModelManager.ATTACHMENTS.register(new ResourceLocation("goodguns", String.format("low_models/modules/%s/%s%s", category, name, ".SSS")));
            // For the same example this is goodguns:textures/models/modules/scope/acog.png, and
            // the low texture sits under textures/low_models.
            this.texture = new ResourceLocation("goodguns", String.format("textures/models/modules/%s/%s.png", category, name));
            this.lowTexture = new ResourceLocation("goodguns", String.format("textures/low_models/modules/%s/%s.png", category, name));
        }

        /**
         * The switch has no default case, so a quality other than HIGH or LOW draws nothing.
         */
        public void draw(final RenderQuality quality) {
            switch (quality) {
                case HIGH: {
                    this.getModel().draw();
                    break;
                }
                case LOW: {
                    this.getLowModel().draw();
                    break;
                }
            }
        }

        public void bindTexture(final RenderQuality quality) {
            switch (quality) {
                case HIGH: {
                    RenderHelper.bindTexture(this.getTexture());
                    break;
                }
                case LOW: {
                    RenderHelper.bindTexture(this.getLowTexture());
                    break;
                }
            }
        }

        /**
         * Binding first makes the following draw use this model's texture rather than whatever
         * texture was bound before.
         */
        public void bindTextureAndDraw(final RenderQuality quality) {
            this.bindTexture(quality);
            this.draw(quality);
        }

        /**
         * Reached only through DELETE_LISTS when a cache drops the entry; it releases both meshes,
         * while the texture locations are left untouched.
         */
        private void delete() {
            this.model.delete();
            this.lowModel.delete();
        }

        public String getName() {
            return this.name;
        }

        public SssModelRepository.SssModel getModel() {
            return this.model;
        }

        public SssModelRepository.SssModel getLowModel() {
            return this.lowModel;
        }

        public ResourceLocation getTexture() {
            return this.texture;
        }

        public ResourceLocation getLowTexture() {
            return this.lowTexture;
        }
    }
}
