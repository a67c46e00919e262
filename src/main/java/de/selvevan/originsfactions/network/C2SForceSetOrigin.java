/*
 * Client-to-server request to set one origin on one Origins layer for the sender. Both resource
 * locations travel in the same order, layer then origin. Inside enqueueWork the handler turns them
 * into registry keys, lets the change through only for senders passing m_20310_(2) or whose
 * faction lists the origin, then updates the player's origin container.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record C2SForceSetOrigin(ResourceLocation layer, ResourceLocation origin) {

    public static C2SForceSetOrigin decode(FriendlyByteBuf buf) {
        return new C2SForceSetOrigin(buf.m_130281_(), buf.m_130281_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(this.layer);
        buf.m_130085_(this.origin);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            // Without a sending player there is nobody to change, so the request is dropped.
            if (player == null) return;

            // Layer holen
            ResourceKey<OriginLayer> layerKey = ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, this.layer);

            // Origin holen
            ResourceKey<Origin> originKey = ResourceKey.m_135785_(OriginsDynamicRegistries.ORIGINS_REGISTRY, this.origin);

            // Nur ein Origin der eigenen Faction, außer für Operatoren
            Faction faction = FactionRegistry.getFaction(player.getCapability(PlayerFactionCapability.CAPABILITY).resolve().map(IPlayerFaction::getFactionId).orElse(null));
            // Non-operators need a faction whose origin list contains this exact origin id;
            // without the capability, null is passed to getFaction.
            if (!player.m_20310_(2) && (faction == null || !faction.hasOriginId(this.origin))) return;

            // Origin setzen
            IOriginContainer.get(player).ifPresent(container -> {
                container.setOrigin(layerKey, originKey);
                container.synchronize();
                // hadAllOrigins is evaluated after setOrigin and synchronize, so it already sees
                // the new origin.
                container.onChosen(originKey, container.hadAllOrigins());
            });
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
