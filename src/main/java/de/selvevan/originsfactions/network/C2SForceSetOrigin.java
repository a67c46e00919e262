package de.selvevan.originsfactions.network;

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
            if (player == null) return;

            // Layer holen
            ResourceKey<OriginLayer> layerKey = ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, this.layer);

            // Origin holen
            ResourceKey<Origin> originKey = ResourceKey.m_135785_(OriginsDynamicRegistries.ORIGINS_REGISTRY, this.origin);

            // Origin direkt setzen, ohne weitere Prüfungen
            IOriginContainer.get(player).ifPresent(container -> {
                container.setOrigin(layerKey, originKey);
                container.synchronize();
                container.onChosen(originKey, container.hadAllOrigins());
            });
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
