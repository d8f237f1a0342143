// Stand-in of Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    String getRegisteredName();

    record Reference<T>(ResourceKey<T> key) implements Holder<T> {
        public String getRegisteredName() { return key.location().toString(); }
    }
}
