package ru.gartazo.goodguns.utils.compatibility;

import net.minecraft.block.Block;

/**
 * A block with its metadata, as this game version keeps them apart.
 */
public final class CompatibleBlockState {

    private final Block block;
    private final int metadata;

    public CompatibleBlockState(Block block, int metadata) {
        this.block = block;
        this.metadata = metadata;
    }
}
