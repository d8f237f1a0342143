// Stand-in of Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Holder.Reference<?>> holders = new HashMap<>();

    public RegistryAccess(String... biomeIds) {
        for (String id : biomeIds) {
            ResourceKey<?> key = ResourceKey.create(Registries.BIOME, ResourceLocation.parse(id));
            holders.put(key, new Holder.Reference<>(key));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
        // Ignores which registry is asked for; unknown keys throw NullPointerException here,
        // IllegalStateException in Minecraft.
        return key -> (Holder.Reference<T>) Objects.requireNonNull(holders.get(key), "Missing key");
    }
}
