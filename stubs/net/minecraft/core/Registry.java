// Stand-in of Minecraft's Registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key);
}
