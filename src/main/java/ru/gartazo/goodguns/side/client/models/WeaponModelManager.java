/*
 * Maps a weapon name to four lazily compiled SSS models and two texture locations in the goodguns
 * domain, then binds and draws the high or low set by render quality. For a name "rifle", the
 * paths are models/guns/rifle/rifle.SSS, models/guns/rifle/zatvor.SSS, the same two under
 * low_models, and textures/models/guns/rifle.png or textures/low_models/guns/rifle.png. No file is
 * read at construction; each model loads on its first draw.
 */
package ru.gartazo.goodguns.side.client.models;

import net.minecraft.util.ResourceLocation;

import ru.gartazo.goodguns.side.client.render.RenderQuality;
import ru.gartazo.goodguns.side.client.utils.RenderHelper;

public final class WeaponModelManager {
    /**
     * Every weapon model registers through this one repository.
     */
    private static final SssModelRepository WEAPONS = SssModelRepository.create("WEAPONS");

    /**
     * Builds a new WeaponModel and fresh model handles on every call, so callers should keep the
     * result; two calls for one name compile the meshes twice.
     */
    public static WeaponModel createWeaponModel(String name) {
        return new WeaponModel(name);
    }

    public static final class WeaponModel {
        private final SssModelRepository.SssModel weaponModel;
        private final SssModelRepository.SssModel zatvorModel;
        private final SssModelRepository.SssModel lowWeaponModel;
        private final SssModelRepository.SssModel lowZatvorModel;
        private final ResourceLocation texture;
        private final ResourceLocation lowTexture;
        private final String name;

        private WeaponModel(String name) {
            this.name = name;

            weaponModel = WEAPONS.register(new ResourceLocation("goodguns", String.format("models/guns/%s/%s%s", name, name, SssModelRepository.EXTENSION)));
            zatvorModel = WEAPONS.register(new ResourceLocation("goodguns", String.format("models/guns/%s/zatvor%s", name, SssModelRepository.EXTENSION)));

            lowWeaponModel = WEAPONS.register(new ResourceLocation("goodguns", String.format("low_models/guns/%s/%s%s", name, name, SssModelRepository.EXTENSION)));
            lowZatvorModel = WEAPONS.register(new ResourceLocation("goodguns", String.format("low_models/guns/%s/zatvor%s", name, SssModelRepository.EXTENSION)));

            texture = new ResourceLocation("goodguns", String.format("textures/models/guns/%s.png", name));
            lowTexture = new ResourceLocation("goodguns", String.format("textures/low_models/guns/%s.png", name));
        }

        /**
         * Only HIGH and LOW are handled; any other constant draws nothing, and a null quality
         * throws from the switch.
         */
        public void draw(RenderQuality quality) {
            switch (quality) {
                case HIGH:
                    // The main model and the zatvor model are drawn one after the other under the
                    // same GL transform and bound texture.
                    getWeaponModel().draw();
                    getZatvorModel().draw();
                    break;
                case LOW:
                    getLowWeaponModel().draw();
                    getLowZatvorModel().draw();
                    break;
            }
        }

        public void bindTexture(RenderQuality quality) {
            switch (quality) {
                case HIGH:
                    RenderHelper.bindTexture(getTexture());
                    break;
                case LOW:
                    RenderHelper.bindTexture(getLowTexture());
                    break;
            }
        }

        /**
         * Binding first matters because the display lists hold no texture binding and draw with
         * whatever is bound.
         */
        public void bindTextureAndDraw(RenderQuality quality) {
            bindTexture(quality);
            draw(quality);
        }

        public String getName() {
            return name;
        }

        public SssModelRepository.SssModel getWeaponModel() {
            return weaponModel;
        }

        public SssModelRepository.SssModel getZatvorModel() {
            return zatvorModel;
        }

        public SssModelRepository.SssModel getLowWeaponModel() {
            return lowWeaponModel;
        }

        public SssModelRepository.SssModel getLowZatvorModel() {
            return lowZatvorModel;
        }

        public ResourceLocation getTexture() {
            return texture;
        }

        public ResourceLocation getLowTexture() {
            return lowTexture;
        }
    }
}
