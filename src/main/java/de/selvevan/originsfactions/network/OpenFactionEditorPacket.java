/*
 * Server-to-client message that carries one faction's editable fields and, on the client, hands
 * them to ClientPacketHandler.openFactionEditor. The public constructor fills the fields from
 * FactionRegistry at build time; the private one takes already decoded values. Wire order is id,
 * isNew, name, desc, friendlyFire, icon, then a varint count and the origin ids, unlike
 * CreateFactionPacket and SaveFactionPacket, where friendlyFire comes last.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.client.ClientPacketHandler;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenFactionEditorPacket {
    private final String factionId;
    private final boolean isNew;
    private final String name;
    private final String desc;
    private final ItemStack icon;
    private final List<ResourceLocation> originIds;
    private final Boolean friendlyFire;

    public OpenFactionEditorPacket(String factionId) {
        this.factionId = factionId;
        // A null or unknown id yields isNew true with empty name and description,
        // ItemStack.f_41583_, no origins and friendlyFire false.
        Faction fac = factionId != null ? FactionRegistry.getFaction(factionId) : null;
        this.isNew = (fac == null);
        this.name = fac != null ? fac.getName() : "";
        this.desc = fac != null ? fac.getDescription() : "";
        this.icon = fac != null ? fac.getIcon() : ItemStack.f_41583_;
        this.originIds = fac != null ? fac.getOriginIds() : List.of();
        this.friendlyFire = fac != null ? fac.isFriendlyFire() : false;
    }

    private OpenFactionEditorPacket(String factionId, boolean isNew, String name, String desc, ItemStack icon, List<ResourceLocation> originIds, boolean friendlyFire) {
        this.factionId = factionId;
        this.isNew = isNew;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.originIds = originIds;
        this.friendlyFire = friendlyFire;
    }

    public static OpenFactionEditorPacket decode(FriendlyByteBuf buf) {
        String factionId = buf.m_130277_();
        boolean isNew = buf.readBoolean();
        String name = buf.m_130277_();
        String desc = buf.m_130277_();
        Boolean friendlyFire = buf.readBoolean();
        ItemStack icon = buf.m_130267_();
        int size = buf.m_130242_();
        List<ResourceLocation> ids = new ArrayList<>();
        for (int i = 0; i < size; i++) ids.add(buf.m_130281_());

        // Null ids are sent as empty strings and restored to null here, so the two cannot be told
        // apart after a round trip.
        return new OpenFactionEditorPacket(
                factionId.isEmpty() ? null : factionId,
                isNew,
                name,
                desc,
                icon,
                ids,
                friendlyFire
        );
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(factionId == null ? "" : factionId);
        buf.writeBoolean(isNew);
        buf.m_130070_(name);
        buf.m_130070_(desc);
        buf.writeBoolean(friendlyFire);
        buf.m_130055_(icon);
        buf.m_130130_(originIds.size());
        for (ResourceLocation loc : originIds) buf.m_130085_(loc);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // unsafeRunWhenOn with a supplier of a runnable runs only on the client, so
        // ClientPacketHandler is not touched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPacketHandler.openFactionEditor(factionId, isNew, name, desc, icon, originIds, friendlyFire)));
        // Marked handled at once; the editor opens later, when the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
