/*
 * Reacts each time a client screen finishes initialising. When this mod's faction or origin
 * selection screen opens, it asks the server to set the player invulnerable. When the Origins
 * mod's choose-origin screen opens for a player who has no faction, it first replaces that screen
 * with faction selection. The flag ClientScreenHandler.factionScreenShownThisSession is shared
 * with that class and keeps the faction screen from opening twice in one session.
 */
package de.selvevan.originsfactions.event;

import de.selvevan.originsfactions.faction.FactionData;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SetPlayerInvulnerablePacket;
import de.selvevan.originsfactions.screen.FactionSelectScreen;
import de.selvevan.originsfactions.screen.OriginSelectScreen;

import io.github.apace100.origins.screen.ChooseOriginScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(
        modid = "originsfactions",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class ClientScreenEvents {

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Init.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = event.getScreen();

        // Both branches below depend on mc.f_91074_, which hasFactionSelected is given, so nothing
        // runs while it is null.
        if (screen == null || mc.f_91074_ == null) {
            return;
        }

        if (screen instanceof FactionSelectScreen || screen instanceof OriginSelectScreen) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // This is sent on every initialisation of these screens, not only the first.
                PacketHandler.CHANNEL.sendToServer(new SetPlayerInvulnerablePacket(true));
            }
        }


        if (screen instanceof ChooseOriginScreen) {
            // The faction screen is shown only when no faction is stored and the screen has not
            // already appeared this session. Otherwise the Origins screen is left as is.
            if (!FactionData.hasFactionSelected(mc.f_91074_) && !ClientScreenHandler.factionScreenShownThisSession){
                System.out.println("[OriginsFactions] Opening faction screen from Origins");
                ClientScreenHandler.factionScreenShownThisSession = true; // so that ClientScreenHandler does not open it once more
                // This replaces the Origins screen that was just initialised.
                mc.m_91152_(new FactionSelectScreen(null, false));
            }
        }
    }
}
