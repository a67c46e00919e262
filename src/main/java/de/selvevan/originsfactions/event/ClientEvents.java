/*
 * On the client mod bus, when renderer layers are being added, attaches a FactionNametagLayer to
 * the player renderer of every skin model type. Because of this, faction name tags appear on all
 * player models.
 */
package de.selvevan.originsfactions.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "originsfactions",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = {Dist.CLIENT}
)
public class ClientEvents {
    @SubscribeEvent
    public static void onRenderLayerRegistry(EntityRenderersEvent.AddLayers event) {
        // getSkinMap holds one renderer per skin model. Each one is cast to PlayerRenderer so the
        // layer can be added to it.
        for(EntityRenderer<? extends Player> renderer : Minecraft.m_91087_().m_91290_().getSkinMap().values()) {
            PlayerRenderer playerRenderer = (PlayerRenderer) renderer;

            playerRenderer.m_115326_(new FactionNametagLayer(playerRenderer));
        }
    }
}
