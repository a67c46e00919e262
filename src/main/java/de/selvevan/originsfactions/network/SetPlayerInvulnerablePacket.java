package de.selvevan.originsfactions.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SetPlayerInvulnerablePacket {
    private final boolean invulnerable;

    public SetPlayerInvulnerablePacket(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public static SetPlayerInvulnerablePacket decode(FriendlyByteBuf buf) {
        return new SetPlayerInvulnerablePacket(buf.readBoolean());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(invulnerable);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            player.m_20331_(invulnerable);
        });
        ctx.get().setPacketHandled(true);
    }
}
