/*
 * Mod entry point. The loader builds this class with the mod event bus, and the constructor hands
 * that bus to the block registry. It then subscribes a listener that adds the radar item to the
 * functional blocks creative tab.
 */
package dev.cynotro.wallradar;

import dev.cynotro.wallradar.block.ModBlocks;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PMWU Wall Radar mod
 */
@Mod(PMWUWallRadar.MODID)
public class PMWUWallRadar
{
    public static final String MODID = "pmwuwallradar";
    public static final Logger LOGGER = LoggerFactory.getLogger("PMWUWallRadar");

    public PMWUWallRadar(IEventBus modEventBus)
    {
        LOGGER.info("PMWU Wall Radar initializing...");

        // Register blocks and block entities
        ModBlocks.register(modEventBus);

        // Register to the creative tab
        modEventBus.addListener(this::addCreativeTabContents);

        LOGGER.info("PMWU Wall Radar initialized successfully!");
    }

    /**
     * Add to functional blocks tab in creative menu
     */
    private void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each tab being built, so this key check keeps the item out of
        // every other tab.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            // get() is only valid here because the registers were attached in the constructor,
            // before tabs are built.
            event.accept(ModBlocks.WALL_RADAR_ITEM.get());
        }
    }
}
