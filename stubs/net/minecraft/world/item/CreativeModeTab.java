// Stand-in of Minecraft's CreativeModeTab.
package net.minecraft.world.item;

public class CreativeModeTab {}
