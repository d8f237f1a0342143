package dev.cynotro.wallradar.block;

import dev.cynotro.wallradar.PMWUWallRadar;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for wall radar - manages weather tracking and display data
 */
public class WallRadarBlockEntity extends BlockEntity {

    // Storm tracking - using Object to avoid dependency on pmweather classes at compile time
    public List<Object> storms = new ArrayList<>();

    // Timing
    public int tickCount = 0;
    /**
     * Counts fetch attempts, not successful fetches.
     */
    public int updateCount = 0;

    // Noise generator for terrain
    public SimplexNoise noise;

    // Display data caching - positions and colors for 2D representation
    public Map<Long, Float> reflectivityMap = new HashMap<>();
    public Map<Long, Float> temperatureMap = new HashMap<>();
    public Map<Long, Float> velocityMap = new HashMap<>();

    // Debug and terrain maps
    public Map<Long, Color> debugMap = new HashMap<>();
    public Map<Long, Color> terrainMap = new HashMap<>();
    public List<BiomeData> biomeData = new ArrayList<>();
    /**
     * Keyed by X/Z only (Y is zeroed). Not saved, so it is rebuilt lazily after a load.
     */
    public Map<BlockPos, Holder<Biome>> biomeCache = new HashMap<>();

    // Initialization flag
    public boolean init = false;

    // Last update time for performance throttling
    public int lastUpdate = 0;

    // Range upgrade tracking
    public boolean hasRangeUpgrade = false;

    // Reflection-cached references to pmweather classes (fetched once, reused)
    // This avoids ClassNotFoundException throws on every tick when pmweather isn't installed
    private static Class<?> pmweatherModBlocksClass = null;
    private static Object rangeUpgradeBlock = null;
    /**
     * These fields are static and shared by every radar. The lookup runs once per process and is
     * never retried, so a null result disables the upgrade check for the rest of the session.
     */
    private static boolean pmweatherChecked = false;

    public WallRadarBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(ModBlocks.WALL_RADAR_BE.get(), blockPos, blockState);
        // Fixed seed 0, so every radar gets the same noise field.
        this.noise = new SimplexNoise(new LegacyRandomSource(0));
    }

    /**
     * Get the nearest biome to a given position
     */
    public Holder<Biome> getNearestBiome(BlockPos pos) {
        // The key drops Y, so (10,64,20) and (10,5,20) share an entry. A null result is not
        // cached, so an empty biomeData list is rescanned on every call.
        if (biomeCache.containsKey(pos.atY(0))) {
            return biomeCache.get(pos.atY(0));
        }

        double nearest = Double.MAX_VALUE;
        Holder<Biome> biome = null;
        for (BiomeData bData : biomeData) {
            double dist = pos.distManhattan(bData.pos);
            if (dist < nearest) {
                nearest = dist;
                biome = bData.biome;
            }

            // The first sample under 128 Manhattan distance wins, even if a closer one comes
            // later. List order decides the result, and the fine grid comes first.
            if (dist < 128) {
                break;
            }
        }
        if (biome != null) {
            biomeCache.put(pos.atY(0), biome);
        }
        return biome;
    }

    /**
     * Main tick method
     */
    public void tick(Level level, BlockPos blockPos, BlockState blockState) {
        tickCount++;

        if (level.isClientSide()) {
            // Update storm data every 100 ticks (5 seconds at 20 TPS)
            if (level.getGameTime() % 100 == 0 || this.storms.isEmpty()) {
                updateCount++;
                fetchStormsFromPMWeather();
            }

            // Check for range upgrade every 10 ticks
            if (level.getGameTime() % 10 == 0) {
                checkForRangeUpgrade(level, blockPos);
            }
        }

        // Initialize biome data on first tick
        if (!init) {
            // init is restored from NBT, so a reloaded radar skips resampling.
            initializeBiomeData(level, blockPos);
        }
    }

    /**
     * Sample biomes on a fine grid around the radar, then on a coarser, wider grid
     */
    private void initializeBiomeData(Level level, BlockPos blockPos) {
        init = true;

        // Fine grid: offsets from -2048 to 2048 in steps of 64 give 65×65 = 4225 samples, all at
        // the radar's Y.
        for (int x = -2048; x <= 2048; x += 64) {
            for (int z = -2048; z <= 2048; z += 64) {
                BlockPos pos = blockPos.offset(new Vec3i(x, 0, z));
                Holder<Biome> biome = level.getBiome(pos);
                biomeData.add(new BiomeData(pos, biome));
            }
        }

        for (int x = -2048; x <= 2048; x += 128) {
            for (int z = -2048; z <= 2048; z += 128) {
                // Coarse grid: x*4 gives offsets from -8192 to 8192 in steps of 512, which is
                // 33×33 = 1089 candidates. The 9×9 points within ±2048 fall on the fine grid.
                BlockPos pos = blockPos.offset(new Vec3i(x * 4, 0, z * 4));
                Holder<Biome> biome = level.getBiome(pos);
                BiomeData data = new BiomeData(pos, biome);
                // The record compares both pos and holder, so identical fine-grid points are
                // skipped. This is a linear scan of the whole list.
                if (!biomeData.contains(data)) {
                    biomeData.add(data);
                }
            }
        }

        PMWUWallRadar.LOGGER.debug("Wall radar initialized biome data at {}", blockPos);
    }

    /**
     * Update cached storm list from pmweather's GameBusClientEvents.
     * Uses reflection to access pmweather's weatherHandler since it's optional.
     */
    private void fetchStormsFromPMWeather() {
        try {
            // Try to access pmweather's GameBusClientEvents.weatherHandler
            Class<?> clientEventsClass = Class.forName("dev.protomanly.pmweather.event.GameBusClientEvents");
            Object weatherHandler = clientEventsClass.getField("weatherHandler").get(null);

            // A null handler leaves the previous storm list untouched.
            if (weatherHandler != null) {
                // Get storms list from weatherHandler
                Method getStormsMethod = weatherHandler.getClass().getMethod("getStorms");
                @SuppressWarnings("unchecked")
                List<Object> stormList = (List<Object>) getStormsMethod.invoke(weatherHandler);
                // Copied into a new list, so this radar keeps a snapshot rather than pmweather's
                // live list.
                this.storms = new ArrayList<>(stormList);
            }
        } catch (Exception e) {
            // pmweather not available or error occurred - keep the current list
        }
    }

    /**
     * Check if a range upgrade module is nearby - called every 10 ticks
     * Uses cached reflection references to avoid expensive exception handling
     */
    private void checkForRangeUpgrade(Level level, BlockPos blockPos) {
        // Cleared first, so removing the module or lacking pmweather both leave the flag false.
        hasRangeUpgrade = false;

        // Only try to get pmweather classes once (cache the result)
        if (!pmweatherChecked) {
            pmweatherChecked = true;
            try {
                // Get the RANGE_UPGRADE_MODULE block
                pmweatherModBlocksClass = Class.forName("dev.protomanly.pmweather.block.ModBlocks");
                Object holder = pmweatherModBlocksClass.getField("RANGE_UPGRADE_MODULE").get(null);
                Method getMethod = holder.getClass().getMethod("get");
                rangeUpgradeBlock = getMethod.invoke(holder);
            } catch (Exception e) {
                // pmweather not available - this is normal
                rangeUpgradeBlock = null;
            }
        }

        // If pmweather isn't installed, skip this check entirely
        if (rangeUpgradeBlock == null) {
            return;
        }

        // Check surrounding blocks (3x3x3 centered on radar)
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    // All 27 positions, including the radar's own.
                    BlockPos pos = blockPos.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);

                    // Identity comparison against the registered block instance.
                    if (state.getBlock() == rangeUpgradeBlock) {
                        hasRangeUpgrade = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Save block entity data to NBT
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        super.saveAdditional(tag, lookupProvider);

        tag.putBoolean("init", init);
        tag.putBoolean("hasRangeUpgrade", hasRangeUpgrade);

        // Save biome data
        if (!biomeData.isEmpty()) {
            CompoundTag biomeTag = new CompoundTag();
            int i = 0;
            for (BiomeData data : biomeData) {
                CompoundTag entry = new CompoundTag();
                entry.put("pos", NbtUtils.writeBlockPos(data.pos));
                // The registry id string, parsed back with ResourceLocation.parse on load.
                entry.putString("biome", data.biome.getRegisteredName());
                // Keys are list indices as strings. Load walks getAllKeys, which need not follow
                // this numbering.
                biomeTag.put(String.valueOf(i++), entry);
            }
            tag.put("biomeData", biomeTag);
        }
    }

    /**
     * Load block entity data from NBT
     */
    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        super.loadAdditional(tag, lookupProvider);

        this.init = tag.getBoolean("init");
        this.hasRangeUpgrade = tag.getBoolean("hasRangeUpgrade");

        // Load biome data
        if (tag.contains("biomeData")) {
            // The list is only cleared when saved data is present. Otherwise the current list
            // stays.
            biomeData.clear();
            CompoundTag biomeTag = tag.getCompound("biomeData");
            for (String key : biomeTag.getAllKeys()) {
                CompoundTag entry = biomeTag.getCompound(key);
                // A missing or unreadable pos falls back to BlockPos.ZERO.
                BlockPos pos = NbtUtils.readBlockPos(entry, "pos").orElse(BlockPos.ZERO);
                String biomeName = entry.getString("biome");

                // An unknown biome id throws, and that entry is dropped.
                try {
                    Holder.Reference<Biome> biome = lookupProvider.lookupOrThrow(Registries.BIOME)
                        .getOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(biomeName)));
                    biomeData.add(new BiomeData(pos, biome));
                } catch (Exception e) {
                    // Biome not found, skip
                }
            }
        }
    }

    /**
     * Get update tag for client-server sync
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
        CompoundTag tag = super.getUpdateTag(lookupProvider);
        // The client receives the same fields as the save: init, hasRangeUpgrade and biomeData.
        this.saveAdditional(tag, lookupProvider);
        return tag;
    }

    /**
     * Get update packet to send to client
     */
    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet's contents come from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Client receives update data
     */
    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider lookupProvider) {
        super.onDataPacket(connection, pkt, lookupProvider);
    }

    /**
     * Handle update tag on client
     */
    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
    }

    /**
     * Helper record for storing biome data
     */
    public record BiomeData(BlockPos pos, Holder<Biome> biome) {
    }
}
