package dev.cynotro.wallradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;
import java.util.Set;

import dev.cynotro.wallradar.block.ModBlocks;
import dev.cynotro.wallradar.block.WallRadarBlock;
import dev.cynotro.wallradar.block.WallRadarBlockEntity;
import host.NeoForgeHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WallRadarTest {
    static IEventBus bus;

    @BeforeAll
    static void start() {
        bus = NeoForgeHost.start();
    }

    @Test
    void registersBlockEntityTypeAndItemIntoFunctionalBlocksOnly() {
        assertInstanceOf(WallRadarBlock.class, ModBlocks.WALL_RADAR.get());
        BlockPos pos = new BlockPos(1, 2, 3);
        assertInstanceOf(WallRadarBlockEntity.class, ModBlocks.WALL_RADAR_BE.get().create(pos, ModBlocks.WALL_RADAR.get().defaultBlockState()));
        assertEquals(ModBlocks.WALL_RADAR.get(), ModBlocks.WALL_RADAR_ITEM.get().getBlock());
        assertEquals(List.of(ModBlocks.WALL_RADAR_ITEM.get()), NeoForgeHost.buildTab(bus, CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of(), NeoForgeHost.buildTab(bus, CreativeModeTabs.BUILDING_BLOCKS));
    }

    @Test
    void firstTickSamplesBiomesAndAnswersNearest() {
        WallRadarBlockEntity radar = NeoForgeHost.place(NeoForgeHost.level(false), new BlockPos(0, 64, 0));
        NeoForgeHost.tick(radar, 1);
        // 4225 fine-grid samples, plus the 1089 coarse ones less the 81 that fall on the fine grid
        assertEquals(4225 + 1089 - 81, radar.biomeData.size());
        assertNearestBiomes(radar);
    }

    @Test
    void reloadWithLevelUnsetKeepsBiomeMapAndDropsUnknownBiome() {
        Level level = NeoForgeHost.level(false);
        WallRadarBlockEntity radar = NeoForgeHost.place(level, new BlockPos(0, 64, 0));
        NeoForgeHost.tick(radar, 1);
        CompoundTag tag = radar.saveWithoutMetadata(level.registryAccess());
        WallRadarBlockEntity loaded = NeoForgeHost.load(level, radar.getBlockPos(), tag);
        assertEquals(radar.biomeData.size(), loaded.biomeData.size());
        assertEquals(Set.copyOf(radar.biomeData), Set.copyOf(loaded.biomeData));
        assertNearestBiomes(loaded);

        tag.getCompound("biomeData").getCompound("0").putString("biome", "minecraft:nowhere");
        assertEquals(radar.biomeData.size() - 1, NeoForgeHost.load(level, radar.getBlockPos(), tag).biomeData.size());
    }

    static void assertNearestBiomes(WallRadarBlockEntity radar) {
        assertEquals("minecraft:plains", radar.getNearestBiome(new BlockPos(-1000, 64, 300)).getRegisteredName());
        assertEquals("minecraft:desert", radar.getNearestBiome(new BlockPos(1000, 64, 300)).getRegisteredName());
    }
}
