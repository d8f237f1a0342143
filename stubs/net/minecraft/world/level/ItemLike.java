// Stand-in of Minecraft's ItemLike.
package net.minecraft.world.level;

public interface ItemLike {}
