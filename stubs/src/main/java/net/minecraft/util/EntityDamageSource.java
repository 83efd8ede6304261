/*
 * Stand-in for the host's damage source with an attacker (the real game cannot be had here).
 * Only the members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    protected Entity field_76386_o;

    public EntityDamageSource(String damageType, Entity attacker) {
        super(damageType);
        this.field_76386_o = attacker;
    }

    @Override
    public Entity func_76346_g() {
        return field_76386_o;
    }

    @Override
    public String toString() {
        return "EntityDamageSource{" + field_76373_n + (func_76347_k() ? ", fire" : "") + ", by " + field_76386_o + "}";
    }
}
