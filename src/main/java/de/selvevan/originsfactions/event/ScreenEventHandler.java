package de.selvevan.originsfactions.event;

import de.selvevan.originsfactions.faction.FactionData;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.screen.FactionSelectScreen;
import de.selvevan.originsfactions.screen.OriginSelectScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

/**
 * One shared flag guards both triggers, so at most one automatic faction screen opens until
 * resetSession is called.
 */
public class ScreenEventHandler {

    // Track if we've already shown the screen this session
    private static boolean factionScreenShownThisSession = false;

    /**
     * Called when any screen is opened.
     * Shows the faction selection screen to players who don't have a faction yet.
     */
    public static void onScreenOpen(Screen screen) {
        Minecraft mc = Minecraft.m_91087_();

        // Don't interfere if screen is null or player is null
        if (screen == null || mc.f_91074_ == null) return;

        // Don't interfere with our own screens
        if (screen instanceof FactionSelectScreen) return;
        if (screen instanceof OriginSelectScreen) return;

        // Get screen class name
        String screenName = screen.getClass().getSimpleName();

        // Check if this is the Origins ChooseOriginScreen
        boolean isOriginsScreen = screenName.contains("ChooseOrigin");

        // Only show ONCE per game session!
        if (isOriginsScreen && !factionScreenShownThisSession
                && !FactionData.hasFactionSelected(mc.f_91074_)) {
            System.out.println("[OriginsFactions] Opening faction screen from Origins");
            FactionRegistry.init();
            // Replacing the screen fires this handler again for FactionSelectScreen, which the
            // instanceof checks above skip.
            mc.m_91152_(new FactionSelectScreen(null));
            // Set even if the player leaves without choosing; only resetSession clears it.
            factionScreenShownThisSession = true;
            return;
        }

        // Also show on inventory ONCE
        if (screen instanceof InventoryScreen && !factionScreenShownThisSession
                && !FactionData.hasFactionSelected(mc.f_91074_)) {
            System.out.println("[OriginsFactions] Opening faction screen from inventory");
            FactionRegistry.init();
            // Unlike the Origins path, the opened inventory screen is handed to the faction
            // screen.
            mc.m_91152_(new FactionSelectScreen(screen));
            factionScreenShownThisSession = true;
        }
    }

    /**
     * Reset the session flag.
     */
    public static void resetSession() {
        factionScreenShownThisSession = false;
    }
}
