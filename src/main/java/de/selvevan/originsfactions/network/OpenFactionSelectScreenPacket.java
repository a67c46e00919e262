/*
 * Carries one flag, allowExit, as a single boolean. Handling it opens the faction selection screen
 * through ClientPacketHandler with that flag, on the game thread and only on a physical client, so
 * a dedicated server runs nothing.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenFactionSelectScreenPacket {
    /**
     * Boxed, and encode unboxes it into a boolean, so it must not be null when the packet is sent.
     */
    private final Boolean allowExit;

    public OpenFactionSelectScreenPacket(Boolean allowExit) {
        this.allowExit = allowExit;
    }

    public static OpenFactionSelectScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenFactionSelectScreenPacket(buf.readBoolean());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(allowExit);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPacketHandler.openFactionSelectScreen(allowExit)));
        ctx.get().setPacketHandled(true);
    }
}
