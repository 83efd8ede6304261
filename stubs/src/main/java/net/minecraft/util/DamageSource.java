/*
 * Stand-in for the host's damage source (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DamageSource {
    public static final DamageSource field_76377_j = new DamageSource("generic");

    public final String field_76373_n;
    private boolean fireDamage;

    public DamageSource(String damageType) {
        this.field_76373_n = damageType;
    }

    /** Damage dealt by a living attacker; its func_76346_g() returns the attacker. */
    public static DamageSource func_76358_a(EntityLivingBase attacker) {
        return new EntityDamageSource("mob", attacker);
    }

    /** The entity responsible; none for a plain source. */
    public Entity func_76346_g() {
        return null;
    }

    public DamageSource func_76361_j() {
        fireDamage = true;
        return this;
    }

    public boolean func_76347_k() {
        return fireDamage;
    }

    public String func_76355_l() {
        return field_76373_n;
    }

    @Override
    public String toString() {
        return "DamageSource{" + field_76373_n + (fireDamage ? ", fire" : "") + "}";
    }
}
