package ru.gartazo.goodguns.side.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.side.client.models.ModelManager;

/**
 * Draws a melee weapon's model, found by its name under "modules/meleeweapons", in the hand.
 */
@SideOnly(Side.CLIENT)
public final class MeleeWeaponRenderer implements IItemRenderer {
    private final String name;

    public MeleeWeaponRenderer(String meleeWeaponName) {
        this.name = meleeWeaponName;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack itemStack, Object... data) {
        // The model comes from the cache on each call, as attachment models do in WeaponRenderer.
        // A missing model file is logged once and then draws nothing.
        final ModelManager.Model model = ModelManager.getMeleeWeapon(name);
        if (model == null) return;

        GL11.glPushMatrix();
        {
            switch (type) {
                case EQUIPPED:
                    GL11.glTranslatef(0.5f, 0.5f, 0.5f);
                    GL11.glRotatef(-90, 0f, 1f, 0f);
                    break;
                case EQUIPPED_FIRST_PERSON:
                    GL11.glTranslatef(0.5f, 0.6f, 0.5f);
                    GL11.glRotatef(-100, 0f, 1f, 0f);
                    break;
            }
            model.bindTextureAndDraw(RenderQuality.HIGH);
        }
        GL11.glPopMatrix();
    }

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        switch (type) {
            case EQUIPPED:
            case EQUIPPED_FIRST_PERSON:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        // As for weapons, all positioning is done here.
        return false;
    }
}
