/*
 * Stand-in for the host's block material (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material("air");
    public static final Material field_151576_e = new Material("rock");
    public static final Material field_151592_s = new Material("glass");
    public static final Material field_151584_j = new Material("leaves");
    public static final Material field_151585_k = new Material("plants");

    /** Stand-in extra: a name for log lines. */
    private final String name;

    private Material(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
