/*
 * Registers origins faction get and set, which read and write a player's faction id held in the
 * PlayerFactionCapability attached to the ServerPlayer. get looks the stored id up through the
 * private getFaction helper and reports the faction's name and id, or that none is assigned, for
 * the executing player or a named one. set first checks the id against FactionRegistry, then
 * stores it in the capability, runs the server call chain under the comment below, reports the
 * change and sends a SyncPlayerFactionPacket to every connected client.
 */
package de.selvevan.originsfactions.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import de.selvevan.originsfactions.OriginsFactions;
import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SyncPlayerFactionPacket;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = OriginsFactions.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class OriginsFactionCommand {

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		System.out.println("[OriginsFactions] Registering faction command");

		event.getDispatcher().register(
				Commands.m_82127_("origins")
						.requires(source -> source.m_6761_(2))
						.then(Commands.m_82127_("faction")
								.then(Commands.m_82127_("get")
										.executes((context) -> {
											try {
												ServerPlayer target = context.getSource().m_81375_();
												// A null here is reported as no faction even when an
												// id is stored but is no longer in the registry.
												Faction faction = getFaction(target);
												if (faction == null) {
													context.getSource().m_288197_(() -> Component
															.m_237113_("You have no faction assigned."), false);
												} else {
													context.getSource().m_288197_(() -> Component.m_237113_(
															"You are in faction: " + faction.getName() + " ("
																	+ faction.getId() + ")"), false);
												}
												// Both branches return 1; having no faction is still
												// a successful query.
												return 1;
											} catch (Exception e) {
												System.out.println("[OriginsFactions] Exception: " + e.getMessage());
												e.printStackTrace();
												context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
												return 0;
											}
										})
										.then(Commands.m_82129_("player", EntityArgument.m_91466_())
												.executes((context) -> {
													try {
														// Failures on this path are only logged; the source
														// gets no error message.
														ServerPlayer target = EntityArgument.m_91474_(context, "player");
														Faction faction = getFaction(target);
														if (faction == null) {
															context.getSource().m_288197_(() -> Component
																	.m_237113_(target.m_7755_().getString()
																			+ " has no faction assigned."), false);
														} else {
															context.getSource().m_288197_(() -> Component
																	.m_237113_(target.m_7755_().getString()
																			+ " is in faction: " + faction.getName()
																			+ " (" + faction.getId() + ")"),
																	false);
														}
														return 1;
													} catch (Exception e) {
														System.out.println(
																"[OriginsFactions] Exception: " + e.getMessage());
														e.printStackTrace();
														return 0;
													}
												})
										)
								)
								.then(Commands.m_82127_("set")
										.then(Commands.m_82129_("player", EntityArgument.m_91466_())
												.then(Commands.m_82129_("factionId", StringArgumentType.word())
														.suggests((context, builder) -> {
															// Every registered id is suggested, read from the
															// server registry at completion time.
															for (Faction faction : FactionRegistry.getAllFactions()) {
																builder.suggest(faction.getId());
															}
															return builder.buildFuture();
														})
														.executes((ctx) -> {
															try {
																ServerPlayer target = EntityArgument.m_91474_(ctx,
																		"player");
																// word() limits the id to unquoted characters, so
																// ids with spaces cannot be set this way.
																String factionId = StringArgumentType
																		.getString(ctx, "factionId");

																// Checked first, so an unknown id returns 0 before
																// the capability is touched and the stored faction
																// stays as it was.
																if (!FactionRegistry.hasFaction(factionId)) {
																	ctx.getSource().m_81352_(
																			Component.m_237113_("No such faction: " + factionId));
																	return 0;
																}

																// Ensure the player gets the new faction
																boolean set = target
																		.getCapability(PlayerFactionCapability.CAPABILITY)
																		.resolve().map(cap -> {
																			// resolve() is empty when the capability is not
																			// attached; set then stays false, nothing is stored
																			// and the m_11302_ call below is skipped.
																			cap.setFactionId(factionId);
																			return true;
																		}).orElse(false);

																if (set) {
																	// Save all player data so the change is written
																	// to disk immediately
																	target.m_20194_().m_6846_().m_11302_();
																	System.out.println(
																			"[OriginsFactions] Saved faction to disk: "
																					+ factionId);
																}

																// This feedback and the packet below go out whether
																// or not set is true.
																ctx.getSource().m_288197_(() -> Component
																		.m_237113_("Set " + target.m_7755_().getString()
																				+ "'s faction to " + factionId),
																		true);
																// Every connected client, not just the target,
																// receives the target's m_19879_ value together with
																// the new id.
																PacketHandler.CHANNEL.send(PacketDistributor.ALL.noArg(),
																		new SyncPlayerFactionPacket(target.m_19879_(), factionId));

																return 1;
															} catch (Exception e) {
																System.out.println(
																		"[OriginsFactions] Exception: " + e.getMessage());
																e.printStackTrace();
																return 0;
															}
														})
												)
										)
								)
						)
		);
	}

	/**
	 * Prints capability presence and the stored id on every call, including plain get queries.
	 */
	private static Faction getFaction(ServerPlayer player) {
		Optional<IPlayerFaction> capOpt = player.getCapability(PlayerFactionCapability.CAPABILITY).resolve();
		System.out.println("[OriginsFactions] capability present: " + capOpt.isPresent());
		if (capOpt.isPresent()) {
			System.out.println("[OriginsFactions] factionId: " + capOpt.get().getFactionId());
		}

		// Each step can empty the Optional: no capability, a null id, or
		// FactionRegistry.getFaction returning null, since Optional.map turns a null result into
		// empty; the caller sees null in all three cases.
		return capOpt
				.map(IPlayerFaction::getFactionId)
				.filter(Objects::nonNull)
				.map(FactionRegistry::getFaction)
				.orElse(null);
	}
}
