/*
 * Stand-in for the host's block (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Block {
    private final Material material;
    private String unlocalizedName;

    public Block(Material material) {
        this.material = material;
    }

    public Material func_149688_o() {
        return material;
    }

    /** Sets the unlocalized name and returns the block. */
    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    @Override
    public String toString() {
        return func_149739_a();
    }
}
