package de.selvevan.originsfactions;

import de.selvevan.originsfactions.event.ScreenEventHandler;

import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-side event handling for OriginsFactions.
 * Forwards opened screens so faction selection can be shown to players who don't have one yet.
 */
public class OriginsFactionsClient {

    /**
     * Runs after the screen's init has finished, so the screen passed on is fully built before it
     * may be replaced.
     */
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Init.Post event) {
        ScreenEventHandler.onScreenOpen(event.getScreen());
    }
}
