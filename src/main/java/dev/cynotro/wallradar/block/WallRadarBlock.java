package dev.cynotro.wallradar.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Wall radar block - gives a placed radar its block entity and ticks it
 */
public class WallRadarBlock extends Block implements EntityBlock {

    public WallRadarBlock() {
        super(BlockBehaviour.Properties.of());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WallRadarBlockEntity(pos, state);
    }

    /**
     * Ticks the radar on client and server alike; tick() branches on isClientSide itself
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return type == ModBlocks.WALL_RADAR_BE.get()
            ? (tickLevel, pos, tickState, blockEntity) -> ((WallRadarBlockEntity) blockEntity).tick(tickLevel, pos, tickState)
            : null;
    }
}
