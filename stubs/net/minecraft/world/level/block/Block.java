// Stand-in of Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    /**
     * Ignores properties, unlike Minecraft's Block.
     */
    public Block(BlockBehaviour.Properties properties) {}
    public final BlockState defaultBlockState() { return defaultState; }
}
