// Stand-in of NeoForge as the mod's host, and the example: starts the mod, then runs radars in stand-in levels.
package host;

import java.util.List;

import dev.cynotro.wallradar.PMWUWallRadar;
import dev.cynotro.wallradar.block.ModBlocks;
import dev.cynotro.wallradar.block.WallRadarBlockEntity;
import dev.protomanly.pmweather.event.GameBusClientEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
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

    // Constructs the mods with the mod event bus, then fires the registry events in the game's order
    public static IEventBus start() {
        IEventBus bus = BusBuilder.builder().build();
        new PMWUWallRadar(bus);
        dev.protomanly.pmweather.block.ModBlocks.BLOCKS.register(bus);
        // Only these three registries get a RegisterEvent in this stub, while NeoForge fires one
        // for every registry, so a deferred holder in any other registry stays unbound and throws
        // on get.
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
        // Built and given its level by hand because this stub Level's setBlock stores only the
        // state, while in the game, setting an entity block makes the chunk create and attach its
        // block entity.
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

    private static void print(String what, WallRadarBlockEntity radar) {
        System.out.printf("%s: init %b, %d biome samples, nearest at x=-1000 %s, at x=1000 %s, %d storms, updateCount %d, hasRangeUpgrade %b%n", what, radar.init, radar.biomeData.size(),
            radar.getNearestBiome(new BlockPos(-1000, 64, 0)).getRegisteredName(), radar.getNearestBiome(new BlockPos(1000, 64, 0)).getRegisteredName(), radar.storms.size(), radar.updateCount, radar.hasRangeUpgrade);
    }

    public static void main(String[] args) {
        IEventBus bus = start();
        for (var tab : List.of(CreativeModeTabs.FUNCTIONAL_BLOCKS, CreativeModeTabs.BUILDING_BLOCKS)) {
            List<ItemLike> items = buildTab(bus, tab);
            System.out.println("Tab " + tab.location() + " received " + items.size() + " item(s), the wall radar: " + items.contains(ModBlocks.WALL_RADAR_ITEM.get()));
        }
        BlockPos pos = new BlockPos(0, 64, 0);
        Level server = level(false);
        Level client = level(true);
        WallRadarBlockEntity serverRadar = place(server, pos);
        WallRadarBlockEntity clientRadar = place(client, pos);
        GameBusClientEvents.weatherHandler = new GameBusClientEvents.WeatherHandler();
        GameBusClientEvents.weatherHandler.getStorms().addAll(List.of("supercell", "squall line", "tornado"));
        client.setBlock(pos.offset(0, 1, 0), dev.protomanly.pmweather.block.ModBlocks.RANGE_UPGRADE_MODULE.get().defaultBlockState());
        tick(serverRadar, 300);
        tick(clientRadar, 300);
        print("Client radar after 300 ticks", clientRadar);
        print("Server radar saved, then loaded with its level unset", load(server, pos, serverRadar.saveWithoutMetadata(REGISTRIES)));
        WallRadarBlockEntity synced = place(level(true), pos);
        synced.onDataPacket(null, serverRadar.getUpdatePacket(), REGISTRIES);
        print("New client radar fed the server radar's update packet", synced);
    }
}
