package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.tree.CommandNode;

import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.network.PacketHandler;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.Test;

class ModLoadTest extends HostTest {

    /**
     * One host start checks construction, command registration, server start and the client events
     * together.
     */
    @Test
    void theModLoadsOnTheHost() {
        // OriginsFactions was constructed: PacketHandler registered its eleven messages
        assertEquals(11, PacketHandler.CHANNEL.messageCount());
        // the four command classes merged their /origins trees
        CommandNode<CommandSourceStack> origins = Launcher.server.getDispatcher().getRoot().getChild("origins");
        for (String child : List.of("faction", "reload", "factioneditor", "factions-screen", "debug")) {
            assertNotNull(origins.getChild(child), child);
        }
        // CommonEvents got the server start, ClientScreenEvents the Origins screen at login
        assertTrue(FactionRegistry.hasFaction("warrior"));
        // "look" prints each player's nametag. Alex's must show its text.
        assertTrue(run("look").contains("Alex:\n  text \"Alex\""), "ClientEvents added the nametag layer");
    }
}
