/*
 * Carries allowExit and a faction id. Handling it opens the origin selection screen for that
 * faction through ClientPacketHandler, on the game thread and only on a physical client. encode
 * writes the boolean and then the string, and decode must read them back in that same order.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenOriginSelectScreenPacket {
    /**
     * Boxed, and encode unboxes it, so it must not be null when the packet is sent.
     */
    private final Boolean allowExit;
    private final String factionId;

    public OpenOriginSelectScreenPacket(Boolean allowExit, String factionId) {
        this.allowExit = allowExit;
        this.factionId = factionId;
    }

    public static OpenOriginSelectScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenOriginSelectScreenPacket(buf.readBoolean(), buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(allowExit);
        buf.m_130070_(factionId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPacketHandler.openOriginSelectScreen(allowExit, factionId)));
        ctx.get().setPacketHandled(true);
    }
}
