/*
 * Tells a client which faction an entity belongs to, naming the entity by its int id. On the game
 * thread, and only on a physical client, the handler looks the id up through f_91073_ of the
 * instance from m_91087_. It writes factionId into that entity's persistent data under
 * "originsfactions:faction_id". When the entity is f_91074_, it also passes the id to
 * ClientPacketHandler.syncPlayerFaction. Unlike the screen packets, handle takes the context
 * itself rather than a supplier.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.client.ClientPacketHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncPlayerFactionPacket {
    private final int entityId;
    private final String factionId;

    public SyncPlayerFactionPacket(int entityId, String factionId) {
        this.entityId = entityId;
        this.factionId = factionId;
    }

    public static SyncPlayerFactionPacket decode(FriendlyByteBuf buf) {
        return new SyncPlayerFactionPacket(buf.m_130242_(), buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130070_(factionId);
    }

    public void handle(NetworkEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            // If f_91073_ is null or has no entity with this id, the update is dropped and never
            // retried.
            Entity entity = mc.f_91073_ != null ? mc.f_91073_.m_6815_(entityId) : null;
            if (entity == null) return;
            entity.getPersistentData().m_128359_("originsfactions:faction_id", factionId);
            if (entity == mc.f_91074_) {
                ClientPacketHandler.syncPlayerFaction(factionId);
            }
        }));
        ctx.setPacketHandled(true);
    }
}
