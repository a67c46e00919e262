/*
 * Registers origins factioneditor, gated by the m_6761_(2) check on the root node, which makes the
 * executing player's client open the faction editor. Without an argument the packet carries a null
 * id; with one, the id must name a faction in the server FactionRegistry other than commoners,
 * which is also left out of suggestions. Nothing on the server changes; the only effect is one
 * OpenFactionEditorPacket sent to the executing player.
 */
package de.selvevan.originsfactions.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.selvevan.originsfactions.OriginsFactions;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.network.OpenFactionEditorPacket;
import de.selvevan.originsfactions.network.PacketHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = OriginsFactions.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FactionEditorCommand {

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(
				Commands.m_82127_("origins")
						.requires(source -> source.m_6761_(2))
						.then(Commands.m_82127_("factioneditor")
								//open empty editor
								.executes(ctx -> openEditor(ctx, null))
								//edit existing faction
								.then(Commands.m_82129_("faction_id", StringArgumentType.word())
										.suggests((ctx, builder) -> {
											for (Faction faction : FactionRegistry.getAllFactions()) {
												// This filter matches the check in executes, so
												// completion never offers an id that would be
												// refused.
												if (!"commoners".equals(faction.getId())) {
													builder.suggest(faction.getId());
												}
											}
											return builder.buildFuture();
										})
										.executes(ctx -> {
											String factionId = StringArgumentType.getString(ctx, "faction_id");
											Faction faction = FactionRegistry.getFaction(factionId);
											// A missing faction and commoners both end in the same
											// error message and result 0.
											if (faction != null && !"commoners".equals(faction.getId())) {
												return openEditor(ctx, factionId);
											}
											ctx.getSource().m_81352_(Component.m_237113_("Faction not found: " + factionId));
											return 0;
										})
								)
						)
		);
	}

	private static int openEditor(CommandContext<CommandSourceStack> ctx, String factionId) throws CommandSyntaxException {
		// The throws clause lets a CommandSyntaxException from this lookup reach the dispatcher
		// uncaught.
		ServerPlayer player = ctx.getSource().m_81375_();
		PacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenFactionEditorPacket(factionId));
		return 1;
	}
}
