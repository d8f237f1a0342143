// Stand-in of Minecraft's Level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new BlockState(null);
    private final boolean clientSide;
    private final RegistryAccess registries;
    private final Function<BlockPos, String> biomeLayout;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    public Level(boolean clientSide, RegistryAccess registries, Function<BlockPos, String> biomeLayout) {
        this.clientSide = clientSide;
        this.registries = registries;
        this.biomeLayout = biomeLayout;
    }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public void tickTime() { gameTime++; }
    public RegistryAccess registryAccess() { return registries; }
    /**
     * Unset positions give a null block here; Minecraft gives air.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
    /**
     * Creates no block entity, unlike Minecraft.
     */
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public void removeBlock(BlockPos pos) { blocks.remove(pos); }

    /**
     * Reads the exact position; Minecraft samples stored biomes in 4-block cells.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.parse(biomeLayout.apply(pos)));
        return registries.lookupOrThrow(Registries.BIOME).getOrThrow(key);
    }
}
