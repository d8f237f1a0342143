/*
 * Runs the wall radar mod inside NeoForgeHost. One event bus is started before all tests. Each
 * test places a radar at ORIGIN in a new Level, ticks it through its block's ticker and checks the
 * radar's public fields. The checks cover creative tab placement, first-tick biome sampling and
 * nearest-biome answers, save and reload, storm copying on the client, range-upgrade detection and
 * client sync by update packet. GameBusClientEvents.weatherHandler is static, so its value carries
 * over between tests.
 */
package dev.cynotro.wallradar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import dev.cynotro.wallradar.block.ModBlocks;
import dev.cynotro.wallradar.block.WallRadarBlock;
import dev.cynotro.wallradar.block.WallRadarBlockEntity;
import dev.protomanly.pmweather.event.GameBusClientEvents;
import host.NeoForgeHost;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WallRadarTest {
    /**
     * In NeoForgeHost's biome layout, x = 0 counts as desert, since only x < 0 is plains.
     */
    static final BlockPos ORIGIN = new BlockPos(0, 64, 0);
    static IEventBus bus;

    @BeforeAll
    static void start() {
        // Runs once for the whole class; every DeferredHolder throws on get until this has posted
        // the register events.
        bus = NeoForgeHost.start();
    }

    @Test
    void registersBlockEntityTypeAndItemIntoFunctionalBlocksOnly() {
        assertInstanceOf(WallRadarBlock.class, ModBlocks.WALL_RADAR.get());
        assertInstanceOf(WallRadarBlockEntity.class, ModBlocks.WALL_RADAR_BE.get().create(ORIGIN, ModBlocks.WALL_RADAR.get().defaultBlockState()));
        assertEquals(ModBlocks.WALL_RADAR.get(), ModBlocks.WALL_RADAR_ITEM.get().getBlock());
        assertEquals(List.of(ModBlocks.WALL_RADAR_ITEM.get()), NeoForgeHost.buildTab(bus, CreativeModeTabs.FUNCTIONAL_BLOCKS));
        assertEquals(List.of(), NeoForgeHost.buildTab(bus, CreativeModeTabs.BUILDING_BLOCKS));
    }

    @Test
    void firstTickSamplesBiomesAndAnswersNearest() {
        WallRadarBlockEntity radar = sampled(NeoForgeHost.level(false));
        // 4225 fine-grid samples, plus the 1089 coarse ones less the 81 that fall on the fine grid
        assertEquals(4225 + 1089 - 81, radar.biomeData.size());
        assertNearestBiomes(radar);
    }

    @Test
    void reloadWithLevelUnsetKeepsBiomeMapAndDropsUnknownBiome() {
        Level level = NeoForgeHost.level(false);
        WallRadarBlockEntity radar = sampled(level);
        CompoundTag tag = radar.saveWithoutMetadata(level.registryAccess());
        WallRadarBlockEntity loaded = NeoForgeHost.load(level, ORIGIN, tag);
        assertEquals(radar.biomeData.size(), loaded.biomeData.size());
        assertEquals(Set.copyOf(radar.biomeData), Set.copyOf(loaded.biomeData));
        assertNearestBiomes(loaded);

        // Key "0" must exist in the saved map, or getCompound hands back a detached tag and the
        // edit is lost; NeoForgeHost's registries hold no such biome, so loading must drop just
        // that one entry.
        tag.getCompound("biomeData").getCompound("0").putString("biome", "minecraft:nowhere");
        assertEquals(radar.biomeData.size() - 1, NeoForgeHost.load(level, ORIGIN, tag).biomeData.size());
    }

    @Test
    void clientTakesStormsAsCopyAndKeepsThemWhenHandlerIsNull() {
        GameBusClientEvents.weatherHandler = new GameBusClientEvents.WeatherHandler();
        List<Object> storms = GameBusClientEvents.weatherHandler.getStorms();
        storms.add("supercell");
        WallRadarBlockEntity radar = sampled(NeoForgeHost.level(true));
        // Added after the first tick, so the radar must have copied the list rather than kept the
        // handler's own.
        storms.add("tornado");
        assertEquals(List.of("supercell"), radar.storms);

        GameBusClientEvents.weatherHandler = null;
        // 1 tick plus 99 makes 100 in all, over which exactly two updates are expected; with no
        // handler, the second update must keep the old storms.
        NeoForgeHost.tick(radar, 99);
        assertEquals(2, radar.updateCount);
        assertEquals(List.of("supercell"), radar.storms);
    }

    @Test
    void rangeUpgradeModuleIsFoundWithin3x3x3UntilRemoved() {
        Level level = NeoForgeHost.level(true);
        WallRadarBlockEntity radar = NeoForgeHost.place(level, ORIGIN);
        // (1, 63, 1) is one block off ORIGIN on every axis, a corner of the 3×3×3 cube around it.
        BlockPos corner = ORIGIN.offset(1, -1, 1);
        level.setBlock(corner, dev.protomanly.pmweather.block.ModBlocks.RANGE_UPGRADE_MODULE.get().defaultBlockState());
        NeoForgeHost.tick(radar, 10);
        assertTrue(radar.hasRangeUpgrade);

        level.removeBlock(corner);
        NeoForgeHost.tick(radar, 10);
        assertFalse(radar.hasRangeUpgrade);
    }

    @Test
    void clientFedServerUpdatePacketHoldsItsState() {
        WallRadarBlockEntity server = sampled(NeoForgeHost.level(false));
        // Set directly on the field, with no module block placed, so only the packet can carry it
        // to the client.
        server.hasRangeUpgrade = true;
        WallRadarBlockEntity client = NeoForgeHost.place(NeoForgeHost.level(true), ORIGIN);
        client.onDataPacket(null, server.getUpdatePacket(), client.getLevel().registryAccess());
        assertTrue(client.init);
        assertTrue(client.hasRangeUpgrade);
        assertEquals(Set.copyOf(server.biomeData), Set.copyOf(client.biomeData));
    }

    // A radar placed at ORIGIN and ticked once, as the host does
    static WallRadarBlockEntity sampled(Level level) {
        WallRadarBlockEntity radar = NeoForgeHost.place(level, ORIGIN);
        NeoForgeHost.tick(radar, 1);
        return radar;
    }

    static void assertNearestBiomes(WallRadarBlockEntity radar) {
        assertEquals("minecraft:plains", radar.getNearestBiome(new BlockPos(-1000, 64, 300)).getRegisteredName());
        assertEquals("minecraft:desert", radar.getNearestBiome(new BlockPos(1000, 64, 300)).getRegisteredName());
    }
}
