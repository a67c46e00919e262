/*
 * Sends the full faction list from server to client and rebuilds it there. encode writes each
 * Faction field by field, and decode reads the same fields in the same order into new Faction
 * objects. Any field added on one side must be added on the other at the same position, or every
 * later read is shifted. On the client, handle passes the decoded list to
 * ClientPacketHandler.syncFactionRegistry.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.client.ClientPacketHandler;
import de.selvevan.originsfactions.faction.Faction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncFactionRegistryPacket {
    private final List<Faction> factions;

    public SyncFactionRegistryPacket(List<Faction> factions) {
        this.factions = factions;
    }

    public static SyncFactionRegistryPacket decode(FriendlyByteBuf buf) {
        // The count comes first so decode knows how many faction records follow; a count of zero
        // yields an empty list.
        int count = buf.m_130242_();
        List<Faction> list = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            String id = buf.m_130277_();
            String name = buf.m_130277_();
            String desc = buf.m_130277_();
            // Optional fields travel as a presence flag, followed by the value only when the flag
            // is true; an absent value decodes as null.
            boolean hasFolder = buf.readBoolean();
            String folderName = hasFolder ? buf.m_130277_() : null;

            int originCount = buf.m_130242_();
            List<ResourceLocation> originIds = new ArrayList<>();
            for (int j = 0; j < originCount; j++) {
                originIds.add(buf.m_130281_());
            }

            boolean hasTexture = buf.readBoolean();
            ResourceLocation texture = hasTexture ? buf.m_130281_() : null;

            ItemStack icon = buf.m_130267_();

            int gradientCount = buf.m_130242_();
            Map<Integer, Integer> gradient = new HashMap<>();
            for (int j = 0; j < gradientCount; j++) {
                // Each gradient entry is a key then a value, in the order encode writes them; a
                // repeated key keeps the later value.
                gradient.put(buf.m_130242_(), buf.readInt());
            }

            boolean friendlyFire = buf.readBoolean();

            list.add(new Faction(id, name, desc, folderName, originIds, texture, icon, gradient, friendlyFire));
        }

        return new SyncFactionRegistryPacket(list);
    }

    public void encode(FriendlyByteBuf buf) {
        // Must match the number of records the loop below writes, because decode trusts this
        // count.
        buf.m_130130_(factions.size());
        for (Faction f : factions) {
            buf.m_130070_(f.getId());
            buf.m_130070_(f.getName());
            buf.m_130070_(f.getDescription());
            // The flag must match whether a value follows, or decode would read the next field as
            // the folder name.
            buf.writeBoolean(f.getFolderName() != null);
            if (f.getFolderName() != null) buf.m_130070_(f.getFolderName());

            buf.m_130130_(f.getOriginIds().size());
            for (ResourceLocation loc : f.getOriginIds()) {
                buf.m_130085_(loc);
            }

            buf.writeBoolean(f.getTextureLocation() != null);
            if (f.getTextureLocation() != null) {
                buf.m_130085_(f.getTextureLocation());
            }
            
            buf.m_130055_(f.getIcon());
            
            buf.m_130130_(f.getNameplateGradient().size());
            for (Map.Entry<Integer, Integer> entry : f.getNameplateGradient().entrySet()) {
                buf.m_130130_(entry.getKey());
                buf.writeInt(entry.getValue());
            }

            buf.writeBoolean(f.isFriendlyFire());
        }
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The inner lambda runs only on the client side, so the client-only handler is not reached
        // on a server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPacketHandler.syncFactionRegistry(factions)
        ));
        // Marked handled right away; the registry update runs later from the queue.
        ctx.get().setPacketHandled(true);
    }
}
