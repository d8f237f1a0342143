// Stand-in of Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String id) {
    /**
     * Accepts any string; Minecraft's parse throws on invalid characters.
     */
    public static ResourceLocation parse(String id) { return new ResourceLocation(id.contains(":") ? id : "minecraft:" + id); }
    @Override public String toString() { return id; }
}
