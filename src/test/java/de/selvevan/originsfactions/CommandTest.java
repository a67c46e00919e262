/*
 * Checks the /origins faction get and set commands and /origins reload from end to end. It covers
 * the reply text, the player's faction capability, the player's saved data file, the copy seen on
 * the client, tab suggestions, and factions loaded from folders on disk. A last test builds a
 * source for Alex with 0 as its last argument and expects the dispatcher to refuse it.
 */
package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.Test;

class CommandTest extends HostTest {

    @Test
    void j6_getTellsTheFactionOfCallerOrPlayer() {
        run("/origins faction set Dev mage");
        assertTrue(run("/origins faction get").startsWith("You are in faction: Mage (mage)\n"));
        run("/origins faction set Alex rogue");
        assertTrue(run("/origins faction get Alex").startsWith("Alex is in faction: Rogue (rogue)\n"));
        // Clearing the capability directly, without a command, is enough for get to report that
        // Alex has no faction.
        faction(Launcher.player("Alex")).setFactionId(null);
        assertTrue(run("/origins faction get Alex").startsWith("Alex has no faction assigned.\n"));
    }

    @Test
    void j7_setAssignsSavesAndSyncs() throws IOException {
        ServerPlayer alex = Launcher.player("Alex");
        assertTrue(run("/origins faction set Alex warrior").startsWith("Set Alex's faction to warrior\n"));
        assertEquals("warrior", faction(alex).getFactionId());
        // Reads Alex's player data file and walks ForgeCaps, then the originsfactions:faction
        // entry, then faction_id, which shows that set also saved the player to disk.
        assertEquals("warrior", NbtIo.m_128937_(new File("world/playerdata/" + alex.m_20149_() + ".dat"))
                .m_128469_("ForgeCaps").m_128469_("originsfactions:faction").m_128461_("faction_id"));
        // The client world's entity with Alex's id carries the same id in its persistent data
        // under originsfactions:faction_id, so the change also reached the client.
        assertEquals("warrior", Launcher.client.f_91073_.m_6815_(alex.m_19879_())
                .getPersistentData().m_128461_("originsfactions:faction_id"));
        // An unknown id fails and leaves the earlier faction in place, as the next line checks.
        assertTrue(run("/origins faction set Alex nope").startsWith("FAILED: No such faction: nope\n"));
        assertEquals("warrior", faction(alex).getFactionId());
        // Only the first printed line holds the suggestions; all four ids, commoners included,
        // must appear in it.
        String suggested = run("suggest /origins faction set Dev").lines().findFirst().orElseThrow();
        for (String id : List.of("warrior", "mage", "rogue", "commoners")) {
            assertTrue(suggested.contains(id), suggested);
        }
    }

    @Test
    void j8_reloadReadsFactionsFromDiskAndRecreatesCommoners() throws IOException {
        // The sailors folder is written before reload, so reload has to read it from config for
        // the next check to pass.
        Path dir = Files.createDirectories(Path.of("config/originsfactions/factions/sailors"));
        Files.writeString(dir.resolve("faction.json"),
                "{\"id\": \"sailors\", \"name\": \"Sailors\", \"origins\": [\"origins:merling\"]}");
        run("/origins reload");
        assertEquals("Sailors", FactionRegistry.getFaction("sailors").getName());
        // commoners must not list merling, the origin that sailors now claims.
        assertFalse(FactionRegistry.getFaction("commoners").hasOriginId(new ResourceLocation("origins:merling")));
    }

    @Test
    void nonOperatorCannotUseOrigins() {
        // Built from Alex with 0 as the last argument; execute must throw instead of running
        // reload.
        CommandSourceStack alex = new CommandSourceStack(Launcher.server, Launcher.player("Alex"), 0);
        assertThrows(CommandSyntaxException.class, () -> Launcher.server.getDispatcher().execute("origins reload", alex));
    }

    /**
     * Throws when the player has no faction capability, so a missing capability fails the test at
     * once.
     */
    private static IPlayerFaction faction(ServerPlayer player) {
        return player.getCapability(PlayerFactionCapability.CAPABILITY).resolve().orElseThrow();
    }
}
