// Stand-in of NeoForge and the game as the mod's host: starts the mod on a real event bus, makes levels, places and ticks radars.
package host;

import java.util.List;

import dev.cynotro.wallradar.PMWUWallRadar;
import dev.cynotro.wallradar.block.ModBlocks;
import dev.cynotro.wallradar.block.WallRadarBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class NeoForgeHost {
    private static final RegistryAccess REGISTRIES = new RegistryAccess("minecraft:plains", "minecraft:desert");

    // Constructs the mod with the mod event bus, then fires the registry events in the game's order
    public static IEventBus start() {
        IEventBus bus = BusBuilder.builder().build();
        new PMWUWallRadar(bus);
        bus.post(new RegisterEvent(Registries.BLOCK));
        bus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE));
        bus.post(new RegisterEvent(Registries.ITEM));
        return bus;
    }

    public static List<ItemLike> buildTab(IEventBus bus, ResourceKey<CreativeModeTab> tab) {
        return bus.post(new BuildCreativeModeTabContentsEvent(tab)).getAccepted();
    }

    // Plains west of x = 0, desert east of it
    public static Level level(boolean clientSide) {
        return new Level(clientSide, REGISTRIES, pos -> pos.getX() < 0 ? "minecraft:plains" : "minecraft:desert");
    }

    public static WallRadarBlockEntity place(Level level, BlockPos pos) {
        BlockState state = ModBlocks.WALL_RADAR.get().defaultBlockState();
        level.setBlock(pos, state);
        WallRadarBlockEntity radar = (WallRadarBlockEntity) ModBlocks.WALL_RADAR.get().newBlockEntity(pos, state);
        radar.setLevel(level);
        return radar;
    }

    // As a chunk loads: create the entity, load its tag while its level is unset, then set the level
    public static WallRadarBlockEntity load(Level level, BlockPos pos, CompoundTag tag) {
        WallRadarBlockEntity radar = ModBlocks.WALL_RADAR_BE.get().create(pos, level.getBlockState(pos));
        radar.loadWithComponents(tag, level.registryAccess());
        radar.setLevel(level);
        return radar;
    }

    // Each game tick advances the clock, then ticks the radar through its block's ticker
    public static void tick(WallRadarBlockEntity radar, int ticks) {
        Level level = radar.getLevel();
        BlockState state = level.getBlockState(radar.getBlockPos());
        BlockEntityTicker<WallRadarBlockEntity> ticker = ModBlocks.WALL_RADAR.get().getTicker(level, state, ModBlocks.WALL_RADAR_BE.get());
        for (int i = 0; i < ticks; i++) {
            level.tickTime();
            ticker.tick(level, radar.getBlockPos(), state, radar);
        }
    }
}
