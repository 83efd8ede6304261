/*
 * Static helper that sends bullet damage to a target by calling its func_70097_a with the source
 * and amount, returning that call's boolean result.
 */
package ru.gartazo.goodguns.common.integration;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public final class StalkerDamageBridge {

    /**
     * Private and empty so the class is never instantiated and serves only as a holder for its
     * static method.
     */
    private StalkerDamageBridge() {}

    public static boolean invokeBulletDamage(EntityLivingBase target, float damage, DamageSource source) {
        return target.func_70097_a(source, damage);
    }
}
