package ru.gartazo.goodguns.side.client.smartmoving;

import api.player.model.ModelPlayerAPI;
import api.player.model.ModelPlayerBase;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;

/**
 * Poses the player model so both arms hold the weapon in front, the way a bow is held, following
 * the head. Without a weapon in the main hand the vanilla pose is left alone.
 */
@SideOnly(Side.CLIENT)
public class SmartModelPlayer extends ModelPlayerBase {
    /**
     * Out of aim the arms are this much lower, in radians, so the weapon sits at the hip rather
     * than at the eyes.
     */
    private static final float HIP_DROP = 0.3f;

    public SmartModelPlayer(ModelPlayerAPI modelPlayerAPI) {
        super(modelPlayerAPI);
    }

    @Override
    public void afterSetRotationAngles(float f, float f1, float f2, float f3, float f4, float f5, Entity entity) {
        if (!(entity instanceof EntityPlayer)) return;

        final PlayerWeaponInstance instance = GoodGuns.getProxy().getPlayerItemInstanceRegistry()
                .getMainHandItemInstance((EntityPlayer) entity, PlayerWeaponInstance.class);
        if (instance == null) return;

        // The head angles are already set for this frame, so the arms aim where the head looks.
        final float headPitch = modelPlayer.field_78116_c.field_78795_f;
        final float headYaw = modelPlayer.field_78116_c.field_78796_g;
        final float armPitch = (float) (-Math.PI / 2) + headPitch + (instance.isAimed() ? 0f : HIP_DROP);

        modelPlayer.field_78112_f.field_78795_f = armPitch;
        modelPlayer.field_78113_g.field_78795_f = armPitch;
        // The right arm turns slightly in, the left one across the body to hold the fore-end.
        modelPlayer.field_78112_f.field_78796_g = -0.1f + headYaw;
        modelPlayer.field_78113_g.field_78796_g = 0.4f + headYaw;
        modelPlayer.field_78112_f.field_78808_h = 0f;
        modelPlayer.field_78113_g.field_78808_h = 0f;
    }
}
