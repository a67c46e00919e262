/*
 * Registers an operator-only "/origins reload" command that re-reads faction definitions from disk
 * and replaces the contents of FactionRegistry with them. The source must pass the m_6761_(2)
 * permission check, or the command is not available to it.
 */
package de.selvevan.originsfactions.command;

import de.selvevan.originsfactions.config.FactionConfig;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "originsfactions",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class OriginsReloadCommand {
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
       System.out.println("[OriginsFactions] Registering reload command");
       event.getDispatcher().register(
               Commands.m_82127_("origins").requires(source -> source.m_6761_(2))
                       .then(Commands.m_82127_("reload").executes(context -> {
                           // The files are read before the registry is cleared. loadFactions
                           // catches its own errors and returns whatever it managed to load, so a
                           // partial or empty list still replaces every registered faction.
                           List<Faction> newFactions = FactionConfig.loadFactions();
                           FactionRegistry.clearFactions();

                           for (Faction faction : newFactions) {
                               FactionRegistry.registerFaction(faction);
                           }

                           FactionRegistry.createCommonersIfNeeded();

                           // Returning 1 reports one success to the command dispatcher.
                           return 1;
                       }))
       );
    }
}
