/*
 * Carries a faction id from client to server and applies it to the player who sent it. The handler
 * checks the id against the server's FactionRegistry, stores it in the player's faction capability
 * and saves. It then puts the player on a scoreboard team named "faction_" plus the id, coloured
 * from the faction's nameplate gradient. Last, it broadcasts a SyncPlayerFactionPacket with the
 * player's entity id and the faction id so every client sees the change.
 */
package de.selvevan.originsfactions.network;

import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SetPlayerFactionPacket {
    private final String factionId;

    public SetPlayerFactionPacket(String factionId) {
        this.factionId = factionId;
    }

    public static SetPlayerFactionPacket decode(FriendlyByteBuf buf) {
        // Reads back the single string that encode writes, so both sides must keep this one-field
        // layout.
        return new SetPlayerFactionPacket(buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(factionId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The body is deferred to the main thread, so the capability, the scoreboard and the save
        // are touched there and not on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Only packets received on the server have a sending player; otherwise there is
            // nothing to apply.
            if (player == null) return;

            // Check if faction exists on server
            if (!FactionRegistry.hasFaction(factionId)) {
                System.out.println("[OriginsFactions] SetPlayerFactionPacket: no such faction: " + factionId);
                // Unknown ids are dropped before the capability is touched, so no faction the
                // server lacks is ever stored.
                return;
            }

            // If the player has no faction capability, nothing is stored, saved or synced.
            player.getCapability(PlayerFactionCapability.CAPABILITY).resolve().ifPresent(cap -> {
                cap.setFactionId(factionId);
                player.m_20194_().m_6846_().m_11302_(); // written to disk now, as respawn reads it from there
                System.out.println("[OriginsFactions] Set " + player.m_7755_().getString() + "'s faction to " + factionId);
                
                // Update player's name color in scoreboard
                Faction faction = FactionRegistry.getFaction(factionId);
                if (faction != null) {
                    Scoreboard scoreboard = player.m_36329_();
                    // The team is reused if it already exists and is created only the first time,
                    // so each faction keeps one team shared by all its players.
                    PlayerTeam team = scoreboard.m_83489_("faction_" + factionId);
                    if (team == null) {
                        team = scoreboard.m_83492_("faction_" + factionId);
                    }
                    if (!faction.getNameplateGradient().isEmpty()) {
                        // The first value that the gradient map's values() yields becomes the team
                        // colour.
                        int color = new ArrayList<>(faction.getNameplateGradient().values()).get(0);
                        ChatFormatting chatColor = null; // the chat colour nearest to it
                        int nearest = Integer.MAX_VALUE;
                        for (ChatFormatting format : ChatFormatting.values()) {
                            // Formats that fail this check are skipped, leaving only those whose
                            // value is compared as an RGB colour.
                            if (!format.m_126664_()) continue;
                            int rgb = format.m_126665_();
                            int dr = ((rgb >> 16) & 0xFF) - ((color >> 16) & 0xFF), dg = ((rgb >> 8) & 0xFF) - ((color >> 8) & 0xFF), db = (rgb & 0xFF) - (color & 0xFF);
                            // Squared distance in RGB space. For colour 0xFF0000 against 0xFF5555
                            // it is 0 + 85² + 85² = 14450. The strict < keeps the earliest format
                            // on a tie.
                            int distance = dr * dr + dg * dg + db * db;
                            if (distance < nearest) {
                                nearest = distance;
                                chatColor = format;
                            }
                        }
                        if (chatColor != null) {
                            team.m_83351_(chatColor);
                        }
                    }
                    // The player joins the team even when the gradient is empty and no colour was
                    // set.
                    scoreboard.m_6546_(player.m_6302_(), team);
                }

                // Sync faction back to all clients
                PacketHandler.CHANNEL.send(
                        PacketDistributor.ALL.noArg(),
                        new SyncPlayerFactionPacket(player.m_19879_(), factionId)
                );
            });
        });
        // The packet is marked handled at once; the queued work runs afterwards.
        context.setPacketHandled(true);
    }
}
