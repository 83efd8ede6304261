/*
 * Stand-in for the host's shared entity attributes (the real game cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;

public class SharedMonsterAttributes {
    /** Max health, 20 by default. */
    public static final IAttribute field_111267_a = new RangedAttribute("generic.maxHealth", 20.0D, 0.0D, Double.MAX_VALUE);
    /** Knockback resistance, 0 to 1, 0 by default. */
    public static final IAttribute field_111266_c = new RangedAttribute("generic.knockbackResistance", 0.0D, 0.0D, 1.0D);

    private SharedMonsterAttributes() {
    }
}
