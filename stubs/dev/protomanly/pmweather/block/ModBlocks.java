// Stand-in of pmweather's block registry.
package dev.protomanly.pmweather.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "pmweather");
    public static final DeferredHolder<Block, Block> RANGE_UPGRADE_MODULE = BLOCKS.register("range_upgrade_module", () -> new Block(BlockBehaviour.Properties.of()));
}
