/*
 * Server-side lifecycle hooks for factions. On server start, origin metadata is loaded and then
 * FactionRegistry is initialised. Every Player entity gets the faction capability, keyed
 * "originsfactions:faction". On respawn, that capability is refilled from the player's saved .dat
 * file. On login, the joining client receives the full faction list and every online player's
 * faction id, and the other clients learn the newcomer's faction.
 */
package de.selvevan.originsfactions.event;

import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.capability.PlayerFactionProvider;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.faction.OriginMetadata;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SyncFactionRegistryPacket;
import de.selvevan.originsfactions.network.SyncPlayerFactionPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(
        modid = "originsfactions",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CommonEvents {
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        System.out.println("[OriginsFactions] Server started, loading origins");

        // This runs on each ServerStartedEvent, so the registry is rebuilt every time a server
        // starts in the same process.
        OriginMetadata.loadFromOriginsMod();
        FactionRegistry.init();
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            // This key is the same one onPlayerRespawn looks up under ForgeCaps in the saved
            // player file.
            event.addCapability(new ResourceLocation("originsfactions", "faction"), new PlayerFactionProvider());
        }
    }

    /**
     * Reads the last saved state from disk, not the live capability of the old player entity, so
     * faction changes made since the last save are not restored. Without a server reference it
     * does nothing.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.f_8924_ == null) {
                return;
            }

            try {
                Path playerFile = player.f_8924_.m_129843_(LevelResource.f_78176_)
                        .resolve(player.m_20149_() + ".dat");

                // When no file exists, the capability keeps whatever the new entity started with.
                if (Files.exists(playerFile)) {
                    CompoundTag playerTag = NbtIo.m_128937_(playerFile.toFile());

                    System.out.println("[OriginsFactions] Loaded from disk - Has ForgeCaps: " +
                            playerTag.m_128441_("ForgeCaps"));

                    if (playerTag.m_128441_("ForgeCaps")) {
                        CompoundTag forgeCaps = playerTag.m_128469_("ForgeCaps");

                        if (forgeCaps.m_128441_("originsfactions:faction")) {
                            // If the capability is absent, the saved data is simply ignored.
                            Optional<IPlayerFaction> capOpt = player.getCapability(PlayerFactionCapability.CAPABILITY).resolve();

                            if (capOpt.isPresent()) {
                                capOpt.get().deserializeNBT(forgeCaps.m_128469_("originsfactions:faction"));
                                System.out.println("[OriginsFactions] Restored from disk: " +
                                        capOpt.get().getFactionId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Optional<IPlayerFaction> capOpt = player.getCapability(PlayerFactionCapability.CAPABILITY).resolve();

            // The faction list is sent first. Packets on one connection arrive in order, so the
            // client already knows the factions before any player-faction packet names an id.
            PacketHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncFactionRegistryPacket(new ArrayList<>(FactionRegistry.getAllFactions()))
            );

            // A null id means no faction, so nothing is broadcast.
            if (capOpt.isPresent() && capOpt.get().getFactionId() != null) {
                String factionId = capOpt.get().getFactionId();
                // ALL also reaches the joining player, so the newcomer learns its own faction from
                // this packet.
                PacketHandler.CHANNEL.send(
                        PacketDistributor.ALL.noArg(),
                        new SyncPlayerFactionPacket(player.m_19879_(), factionId)
                );
            }

            // Each online player that has a faction is sent to the newcomer only, so a late joiner
            // also sees factions set before it arrived.
            for (ServerPlayer existingPlayer : player.m_20194_().m_6846_().m_11314_()) {
                Optional<IPlayerFaction> existingCapOpt = existingPlayer.getCapability(PlayerFactionCapability.CAPABILITY).resolve();

                if (existingCapOpt.isPresent() && existingCapOpt.get().getFactionId() != null) {
                    PacketHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new SyncPlayerFactionPacket(existingPlayer.m_19879_(), existingCapOpt.get().getFactionId())
                    );
                }
            }

            player.m_20331_(false);
        }
    }
}
