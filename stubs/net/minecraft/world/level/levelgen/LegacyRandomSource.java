// Stand-in of Minecraft's LegacyRandomSource.
package net.minecraft.world.level.levelgen;

public class LegacyRandomSource {
    public LegacyRandomSource(long seed) {}
}
