/*
 * Client-to-server request to replace an existing faction with edited values. editingFactionId
 * picks the faction to replace while id is the id stored in the replacement, so the two may
 * differ. Fields go on the wire as editingFactionId, id, name, desc, a varint count with the
 * origin ids, icon, then friendlyFire, and decode reads them in that order.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SaveFactionPacket {
    private final String editingFactionId;
    private final String id;
    private final String name;
    private final String desc;
    private final List<ResourceLocation> originIds;
    private final ItemStack icon;
    private final Boolean friendlyFire;

    public SaveFactionPacket(String editingFactionId, String id, String name, String desc, List<ResourceLocation> originIds, ItemStack icon, Boolean friendlyFire) {
        this.editingFactionId = editingFactionId;
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.originIds = originIds;
        this.icon = icon;
        this.friendlyFire = friendlyFire;
    }

    public static SaveFactionPacket decode(FriendlyByteBuf buf) {
        String editingFactionId = buf.m_130277_();
        String id = buf.m_130277_();
        String name = buf.m_130277_();
        String desc = buf.m_130277_();
        int size = buf.m_130242_();
        List<ResourceLocation> originIds = new ArrayList<>();
        for (int i = 0; i < size; i++) originIds.add(buf.m_130281_());
        ItemStack icon = buf.m_130267_();
        Boolean friendlyFire = buf.readBoolean();
        return new SaveFactionPacket(editingFactionId, id, name, desc, originIds, icon, friendlyFire);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(editingFactionId);
        buf.m_130070_(id);
        buf.m_130070_(name);
        buf.m_130070_(desc);
        buf.m_130130_(originIds.size());
        for (ResourceLocation rl : originIds) buf.m_130085_(rl);
        buf.m_130055_(icon);
        buf.writeBoolean(friendlyFire);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Senders failing m_20310_(2) change nothing.
            if (!ctx.get().getSender().m_20310_(2)) return;
            Faction existing = FactionRegistry.getFaction(editingFactionId);
            // An unknown editingFactionId is only logged; the registry stays as it was.
            if (existing == null) {
                System.out.println("[OriginsFactions] SaveFactionPacket: faction not found: " + editingFactionId);
                return;
            }

            // Folder name, texture location and nameplate gradient always come from the existing
            // faction, so this packet cannot change them; every other field comes from the packet.
            Faction updated = new Faction(id, name, desc, existing.getFolderName(), originIds, existing.getTextureLocation(), icon, existing.getNameplateGradient(), friendlyFire);

            // Stored under editingFactionId, not the new id; the handler itself sends nothing to
            // clients.
            FactionRegistry.setFaction(editingFactionId, updated);
        });
        ctx.get().setPacketHandled(true);
    }
}
