/*
 * Sword-based melee weapon built from a MeleeWeapon's material, which plays its own attack sound
 * on a swing. The swing hook plays the sound only on the world side where field_72995_K is true.
 * When a player is the swinger, it stays silent if the current ray-trace hit is a block. The
 * right-click override returns the stack without calling the parent.
 */
package ru.gartazo.goodguns.common.items;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.world.World;

import ru.gartazo.goodguns.common.MeleeWeapon;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;
import ru.gartazo.goodguns.utils.compatibility.CompatibleRayTraceResult;

public final class ItemMeleeWeapon extends ItemSword {

    private final MeleeWeapon meleeWeapon;

    public ItemMeleeWeapon(MeleeWeapon meleeWeapon) {
        super(meleeWeapon.getMaterial());
        this.meleeWeapon = meleeWeapon;
        // Sets the item to render in full 3D.
        CompatibleItem.setCompatibleFull3D(this);
    }


    @Override
    public boolean onEntitySwing(EntityLivingBase entityLiving, ItemStack stack) {
        // The sound is played only when the swinger's world has field_72995_K set; otherwise the
        // method does nothing but return false.
        if (entityLiving.field_70170_p.field_72995_K) {
            boolean playSound = true;
            // No swing sound when a player is hitting a block
            if (entityLiving instanceof EntityPlayer) {
                CompatibleRayTraceResult objectMouseOver = CompatibilityProvider.compatibility.getObjectMouseOver();
                if (objectMouseOver != null && objectMouseOver.getTypeOfHit() == CompatibleRayTraceResult.Type.BLOCK)
                    playSound = false;
            }
            if (playSound) {
                entityLiving.func_85030_a("goodguns:attackMeleeWeapon", 0.8f, 1f);
            }
        }
        // Returning false does not cancel the swing, so normal swing handling continues after the
        // sound.
        return false;
    }

    @Override
    public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player) {
        // Returns the stack unchanged without calling super, so the parent sword's right-click
        // behaviour does not run.
        return itemStack;
    }
}
