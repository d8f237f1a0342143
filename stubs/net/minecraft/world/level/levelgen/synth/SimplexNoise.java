// Stand-in of Minecraft's SimplexNoise.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public class SimplexNoise {
    /**
     * Ignores the random source Minecraft uses to build its noise.
     */
    public SimplexNoise(LegacyRandomSource random) {}
}
