/*
 * Carries one boolean from client to server, where the sending player's invulnerability is set to
 * it inside the queued work. A request for true is ignored when the sender already has a faction
 * and every origin and m_20310_(2) is false; a request for false is applied to any sender.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;

import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;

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
            // only while the player still chooses a faction or an origin, unless an operator
            boolean choosing = player.getCapability(PlayerFactionCapability.CAPABILITY).resolve().map(IPlayerFaction::getFactionId).orElse(null) == null
                    || !IOriginContainer.get(player).resolve().map(IOriginContainer::hasAllOrigins).orElse(true);
            // A missing faction capability counts as still choosing and a missing origin container
            // as done; only a request for true is filtered, so any player can switch
            // invulnerability off again.
            if (invulnerable && !choosing && !player.m_20310_(2)) return;
            player.m_20331_(invulnerable);
        });
        ctx.get().setPacketHandled(true);
    }
}
