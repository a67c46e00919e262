/*
 * An empty message: encode writes nothing and decode reads nothing. Handling it opens the default
 * origin screen through ClientPacketHandler, on the game thread and only on a physical client.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenDefaultOriginScreenPacket {

    public static OpenDefaultOriginScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenDefaultOriginScreenPacket();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> ClientPacketHandler::openDefaultOriginScreen));
        // Marked handled at once, before the queued work has opened the screen.
        ctx.get().setPacketHandled(true);
    }
}
