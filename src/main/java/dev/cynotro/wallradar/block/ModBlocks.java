/*
 * Declares deferred registers for blocks, block entity types and items under the mod's namespace,
 * and enters the wall radar in each. The entries are a block, a block entity type bound to that
 * block, and a plain block item. Their suppliers run only when the registry events fire, which is
 * why the entity type and item can safely call WALL_RADAR.get() inside them. register must be
 * given the mod bus during construction, or none of these entries will exist.
 */
package dev.cynotro.wallradar.block;

import dev.cynotro.wallradar.PMWUWallRadar;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry for all wall radar blocks
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, PMWUWallRadar.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, PMWUWallRadar.MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, PMWUWallRadar.MODID);

    // Wall radar block
    public static final DeferredHolder<Block, WallRadarBlock> WALL_RADAR =
        BLOCKS.register("wall_radar", () -> new WallRadarBlock());

    // Block entity for wall radar
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WallRadarBlockEntity>> WALL_RADAR_BE =
        BLOCK_ENTITIES.register("wall_radar", () -> BlockEntityType.Builder.of(
            WallRadarBlockEntity::new,
            WALL_RADAR.get()
        ).build(null));

    // Block item
    public static final DeferredHolder<Item, BlockItem> WALL_RADAR_ITEM =
        ITEMS.register("wall_radar", () -> new BlockItem(
            WALL_RADAR.get(),
            new Item.Properties()
        ));

    /**
     * Register all blocks, block entities, and items
     */
    public static void register(IEventBus modEventBus) {
        // Each register only subscribes to the bus here, so the holders stay empty until the
        // matching registry event creates their entries.
        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        ITEMS.register(modEventBus);

        PMWUWallRadar.LOGGER.info("Wall radar blocks registered");
    }
}
