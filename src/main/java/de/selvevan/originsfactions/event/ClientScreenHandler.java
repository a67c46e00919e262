/*
 * Listens for client screen initialisation and, while the current player has no faction, opens a
 * FactionSelectScreen in place of the opened screen at most once per session. Two screens trigger
 * it: one whose simple class name contains "ChooseOrigin", and an InventoryScreen. The static flag
 * records that one has fired until resetSession clears it.
 */
package de.selvevan.originsfactions.event;

import de.selvevan.originsfactions.faction.FactionData;
import de.selvevan.originsfactions.screen.FactionSelectScreen;
import de.selvevan.originsfactions.screen.OriginSelectScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles screen interception.
 * The Origins screen is recognised by its class name at runtime.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "originsfactions", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientScreenHandler {

    /**
     * Set true by either trigger; while true, neither trigger opens the faction screen again.
     */
    static boolean factionScreenShownThisSession = false; // also read and set by ClientScreenEvents

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Init.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = event.getScreen();
        
        // Without f_91074_ there is nothing to pass to FactionData.hasFactionSelected, so nothing
        // is checked.
        if (screen == null || mc.f_91074_ == null) return;

        // Skip if already showing our screen
        if (screen instanceof FactionSelectScreen || screen instanceof OriginSelectScreen) return;

        // Substring matching means any screen class whose simple name merely contains
        // "ChooseOrigin" also triggers.
        String screenName = screen.getClass().getSimpleName();

        // Check for Origins choose origin screen
        if (screenName.contains("ChooseOrigin") && !factionScreenShownThisSession) {
            if (!FactionData.hasFactionSelected(mc.f_91074_)) {
                System.out.println("[OriginsFactions] Opening faction screen from Origins");
                // Passes null here, while the inventory branch passes the intercepted screen.
                mc.m_91152_(new FactionSelectScreen(null));
                factionScreenShownThisSession = true;
                // Returning skips the inventory check.
                return;
            }
        }

        // Check for inventory screen when faction not selected
        if (screen instanceof InventoryScreen) {
            if (!factionScreenShownThisSession && !FactionData.hasFactionSelected(mc.f_91074_)) {
                System.out.println("[OriginsFactions] Opening faction screen from inventory");
                mc.m_91152_(new FactionSelectScreen(screen));
                factionScreenShownThisSession = true;
            }
        }
    }

    /**
     * After this, the next qualifying screen can open the faction screen again.
     */
    public static void resetSession() {
        factionScreenShownThisSession = false;
    }
}
