package ru.gartazo.goodguns.side.client.render.animations;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * The player's arm as WeaponRenderer draws it. Each renderPlayerHand call places one hand, so one
 * render draws one arm: the vanilla arm box, 4×12×4 at texture offset 40,16 of the player skin that
 * the caller binds.
 */
@SideOnly(Side.CLIENT)
public class HandAnimation extends ModelBase {
    private final ModelRenderer arm;

    public HandAnimation() {
        arm = new ModelRenderer(this, 40, 16);
        arm.func_78789_a(-3f, -2f, -2f, 4, 12, 4);
        arm.func_78793_a(-5f, 2f, 0f);
    }

    /**
     * The entity and the animation values are not read, so the caller passes null and zeros.
     */
    @Override
    public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float scale) {
        arm.func_78785_a(scale);
    }
}
