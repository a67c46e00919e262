/*
 * Registers debug and shortcut nodes under origins that make a chosen player's client open one of
 * three screens: the faction picker, the default origin screen, or the origin picker for one
 * faction. Every executing path resolves a ServerPlayer, either the source's own player or a
 * target argument, then calls one of three private helpers that send a single packet over
 * PacketHandler.CHANNEL to that player only and return 1, or 0 on failure. Only the origin-picker
 * path checks server data first, rejecting ids absent from FactionRegistry. Nodes with allowExit
 * pass their boolean through; nodes without it use a fixed value.
 */
package de.selvevan.originsfactions.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import de.selvevan.originsfactions.OriginsFactions;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.network.OpenDefaultOriginScreenPacket;
import de.selvevan.originsfactions.network.OpenFactionSelectScreenPacket;
import de.selvevan.originsfactions.network.OpenOriginSelectScreenPacket;
import de.selvevan.originsfactions.network.PacketHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = OriginsFactions.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class OriginsDebugCommand {

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		System.out.println("[OriginsFactions] Registering debug command");

		event.getDispatcher().register(
				Commands.m_82127_("origins")
						.requires(source -> source.m_6761_(2))
						.then(Commands.m_82127_("factions-screen")
								.executes((context) -> {
									// Any exception from resolving the player is logged, echoed to
									// the source as an error, and turned into result 0.
									try {
										ServerPlayer player = context.getSource().m_81375_();
										return openFactionScreen(player, true);
									} catch (Exception e) {
										System.out.println("[OriginsFactions] Exception: " + e.getMessage());
										e.printStackTrace();
										context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
										return 0;
									}
								})
								.then(Commands.m_82129_("target", EntityArgument.m_91466_())
										.executes((context) -> {
											// No try here, so a failing target lookup propagates
											// to the dispatcher instead of being handled by this
											// lambda.
											ServerPlayer player = EntityArgument.m_91474_(context, "target");
											return openFactionScreen(player, true);
										}
										)
								)
						)
						.then(Commands.m_82127_("debug")
								.then(Commands.m_82127_("default-screen")
										.executes((context) -> {
											try {
												ServerPlayer player = context.getSource().m_81375_();
												// openDefaultScreen catches send failures itself, so
												// this catch mainly covers the player lookup.
												return openDefaultScreen(player);
											} catch (Exception e) {
												System.out.println("[OriginsFactions] Exception: " + e.getMessage());
												e.printStackTrace();
												context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
												return 0;
											}
										})
										.then(Commands.m_82129_("target", EntityArgument.m_91466_())
												.executes((context) -> {
													// The targeted variants only log in their catch; the
													// source receives no error message.
													try {
														ServerPlayer player = EntityArgument.m_91474_(context, "target");
														return openDefaultScreen(player);
													} catch (Exception e) {
														System.out.println("[OriginsFactions] Exception: " + e.getMessage());
														e.printStackTrace();
														return 0;
													}
												})
										)
								)
								.then(Commands.m_82127_("factions-screen")
										.executes((context) -> {
											try {
												ServerPlayer player = context.getSource().m_81375_();
												// Without an allowExit argument this path uses true,
												// the same as the shortcut above.
												return openFactionScreen(player, true);
											} catch (Exception e) {
												System.out.println("[OriginsFactions] Exception: " + e.getMessage());
												e.printStackTrace();
												context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
												return 0;
											}
										})
										.then(Commands.m_82129_("allowExit", BoolArgumentType.bool())
												.executes((context) -> {
													try {
														// BoolArgumentType accepts only true or false, so
														// any other word fails to parse before this lambda
														// runs.
														boolean allowExit = BoolArgumentType.getBool(context, "allowExit");
														ServerPlayer player = context.getSource().m_81375_();
														// The parsed value is passed as given and applies to
														// the executing player.
														return openFactionScreen(player, allowExit);
													} catch (Exception e) {
														System.out.println("[OriginsFactions] Exception: " + e.getMessage());
														e.printStackTrace();
														context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
														return 0;
													}
												})
										)
										.then(Commands.m_82129_("target", EntityArgument.m_91466_())
												.executes((context) -> {
													ServerPlayer player = EntityArgument.m_91474_(context, "target");
													// Targeted with no allowExit, this path passes
													// false, unlike the self-targeted default of true.
													return openFactionScreen(player, false);
												})
												.then(Commands.m_82129_("allowExit", BoolArgumentType.bool())
														.executes((context) -> {
															try {
																boolean allowExit = BoolArgumentType.getBool(context, "allowExit");
																ServerPlayer player = EntityArgument.m_91474_(context, "target");
																// Both arguments are read from the same context; the
																// target lookup sits inside the try, so its failure
																// is logged and returns 0.
																return openFactionScreen(player, allowExit);
															} catch (Exception e) {
																System.out.println("[OriginsFactions] Exception: " + e.getMessage());
																e.printStackTrace();
																return 0;
															}
														})
												)
										)
								)
								.then(Commands.m_82127_("origins-screen")
										.then(Commands.m_82129_("faction", StringArgumentType.word())
												.suggests((context, builder) -> {
													// Every registered id is offered, commoners
													// included, read from the server registry at
													// completion time.
													for (Faction faction : FactionRegistry.getAllFactions()) {
														builder.suggest(faction.getId());
													}
													return builder.buildFuture();
												})
												.executes((context) -> {
													try {
														// StringArgumentType.word() reads only unquoted
														// characters (letters, digits, underscore, hyphen,
														// dot, plus), so ids containing other characters
														// cannot be entered here.
														String factionId = StringArgumentType.getString(context, "faction");
														ServerPlayer player = context.getSource().m_81375_();
														// The self-targeted default for allowExit is true.
														return openOriginsScreen(context, player, factionId, true);
													} catch (Exception e) {
														System.out.println("[OriginsFactions] Exception: " + e.getMessage());
														e.printStackTrace();
														context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
														return 0;
													}
												})
												.then(Commands.m_82129_("allowExit", BoolArgumentType.bool())
														.executes((context) -> {
															try {
																boolean allowExit = BoolArgumentType.getBool(context, "allowExit");
																String factionId = StringArgumentType.getString(context, "faction");
																ServerPlayer player = context.getSource().m_81375_();
																return openOriginsScreen(context, player, factionId, allowExit);
															} catch (Exception e) {
																System.out.println("[OriginsFactions] Exception: " + e.getMessage());
																e.printStackTrace();
																context.getSource().m_81352_(Component.m_237113_(e.getMessage()));
																return 0;
															}
														})
												)
												.then(Commands.m_82129_("target", EntityArgument.m_91466_())
														.executes((context) -> {
															try {
																String factionId = StringArgumentType.getString(context, "faction");
																ServerPlayer player = EntityArgument.m_91474_(context, "target");
																// Targeted without allowExit this path also uses
																// true, unlike the targeted faction picker.
																return openOriginsScreen(context, player, factionId, true);
															} catch (Exception e) {
																System.out.println("[OriginsFactions] Exception: " + e.getMessage());
																e.printStackTrace();
																return 0;
															}
														})
														.then(Commands.m_82129_("allowExit", BoolArgumentType.bool())
																.executes((context) -> {
																	try {
																		boolean allowExit = BoolArgumentType.getBool(context, "allowExit");
																		String factionId = StringArgumentType.getString(context, "faction");
																		ServerPlayer player = EntityArgument.m_91474_(context, "target");
																		return openOriginsScreen(context, player, factionId, allowExit);
																	} catch (Exception e) {
																		System.out.println("[OriginsFactions] Exception: " + e.getMessage());
																		e.printStackTrace();
																		return 0;
																	}
																})
														)
												)
										)
								)
						)
		);
	}

	/**
	 * Returns 1 once the packet is handed to CHANNEL for this player; that does not confirm the
	 * client opened anything. Send failures are logged and return 0 instead of reaching the
	 * dispatcher.
	 */
	private static int openFactionScreen(ServerPlayer player, Boolean allowExit) {
		try {
			PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
					new OpenFactionSelectScreenPacket(allowExit));
			return 1;
		} catch (Exception e) {
			System.out.println("[OriginsFactions] Exception: " + e.getMessage());
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Same send-and-catch pattern as openFactionScreen, with a packet built from no arguments.
	 */
	private static int openDefaultScreen(ServerPlayer player) {
		try {
			PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
					new OpenDefaultOriginScreenPacket());
			return 1;
		} catch (Exception e) {
			System.out.println("[OriginsFactions] Exception: " + e.getMessage());
			e.printStackTrace();
			return 0;
		}
	}

	private static int openOriginsScreen(CommandContext<CommandSourceStack> context, ServerPlayer player, String factionId,
			Boolean allowExit) {
		try {
			// The id is checked against the server registry, so an unknown faction is reported to
			// the source with result 0 and no packet is sent.
			Faction faction = FactionRegistry.getFaction(factionId);
			if (faction == null) {
				context.getSource().m_81352_(Component.m_237113_("Faction not found: " + factionId));
				return 0;
			}

			PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
					new OpenOriginSelectScreenPacket(allowExit, factionId));
			return 1;
		} catch (Exception e) {
			System.out.println("[OriginsFactions] Exception: " + e.getMessage());
			e.printStackTrace();
			return 0;
		}
	}
}
