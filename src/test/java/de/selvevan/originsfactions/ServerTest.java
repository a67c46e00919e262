package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.faction.OriginMetadata;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SetPlayerFactionPacket;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerTest extends HostTest {

    private static final String KEY = "originsfactions:faction_id";
    private static Set<String> registeredAtStart;

    @BeforeAll
    static void afterStart() {
        registeredAtStart = FactionRegistry.getAllFactions().stream().map(Faction::getId).collect(Collectors.toSet());
    }

    @Test
    void j1_startLoadsOriginsAndWritesDefaultFactions() {
        assertEquals(10, OriginMetadata.getAllOrigins().size());
        for (String id : List.of("warrior", "mage", "rogue")) {
            assertTrue(Files.exists(Path.of("config/originsfactions/factions", id, "faction.json")), id);
            assertTrue(registeredAtStart.contains(id), id);
        }
        assertEquals("Swift and cunning operatives", FactionRegistry.getFaction("rogue").getDescription());
    }

    @Test
    void j2_commonersHoldTheOriginsNoOtherFactionHolds() throws IOException {
        FactionRegistry.clearFactions();
        FactionRegistry.init();
        FactionRegistry.createCommonersIfNeeded();
        Set<String> commoners = FactionRegistry.getFaction("commoners").getOriginIds().stream()
                .map(Object::toString).collect(Collectors.toSet());
        assertEquals(Set.of("origins:merling", "origins:feline", "origins:elytrian"), commoners);
        Map<String, Integer> written = new HashMap<>();
        for (JsonElement origin : JsonParser.parseString(
                Files.readString(Path.of("config/originsfactions/unassigned_origins.json"))).getAsJsonArray()) {
            written.put(origin.getAsJsonObject().get("id").getAsString(), origin.getAsJsonObject().get("impact").getAsInt());
        }
        assertEquals(Map.of("origins:merling", 2, "origins:feline", 1, "origins:elytrian", 2), written);
    }

    @Test
    void j3_loginSendsRegistryAndFactionsAndClearsInvulnerability() {
        ServerPlayer dev = Launcher.player("Dev"), alex = Launcher.player("Alex");
        faction(dev).setFactionId("mage");
        faction(alex).setFactionId("rogue");
        dev.m_20331_(true);
        Faction before = FactionRegistry.getFaction("warrior");
        logIn(dev);
        // client and server share one registry here: the client's decoded copy replaces the objects
        assertNotSame(before, FactionRegistry.getFaction("warrior"));
        assertEquals("mage", onClient(dev).getPersistentData().m_128461_(KEY));
        assertEquals("rogue", onClient(alex).getPersistentData().m_128461_(KEY));
        assertFalse(dev.m_20147_());
        // Alex's own faction goes to all, so it reaches the local client
        faction(alex).setFactionId("mage");
        logIn(alex);
        assertEquals("mage", onClient(alex).getPersistentData().m_128461_(KEY));
    }

    @Test
    void j4_factionIsSavedAndReadBackOnRespawn() throws IOException {
        run("/origins faction set Dev rogue");
        CompoundTag saved = NbtIo.m_128937_(new File("world/playerdata/" + Launcher.player("Dev").m_20149_() + ".dat"));
        assertEquals("rogue", saved.m_128469_("ForgeCaps").m_128469_("originsfactions:faction").m_128461_("faction_id"));
        run("respawn");
        assertEquals("rogue", faction(Launcher.player("Dev")).getFactionId());

        // a faction chosen on the screen is saved at once too, in a level folder of any name
        Launcher.server.setLevelName("saves/New World");
        try {
            PacketHandler.CHANNEL.sendToServer(new SetPlayerFactionPacket("mage"));
            SimpleChannel.deliverPending();
            run("respawn");
        } finally {
            Launcher.server.setLevelName("world");
        }
        assertEquals("mage", faction(Launcher.player("Dev")).getFactionId());
    }

    @Test
    void j5_attackWithinAFactionWithoutFriendlyFireIsCancelled() throws IOException {
        writeFaction("guards", false);
        run("/origins reload");
        run("/origins faction set Dev guards");
        run("/origins faction set Alex guards");
        assertTrue(run("attack Dev Alex").startsWith("The attack on Alex was cancelled"));
    }

    @Test
    void onlyMembersOfOneFactionWithFriendlyFireOffAreProtected() throws IOException {
        writeFaction("guards", false);
        writeFaction("brawlers", true);
        run("/origins reload");
        run("/origins faction set Dev guards");
        run("/origins faction set Alex warrior");
        assertTrue(run("attack Dev Alex").startsWith("Alex was hurt"));
        faction(Launcher.player("Alex")).setFactionId(null);
        assertTrue(run("attack Dev Alex").startsWith("Alex was hurt"));
        run("/origins faction set Dev brawlers");
        run("/origins faction set Alex brawlers");
        assertTrue(run("attack Dev Alex").startsWith("Alex was hurt"));
        Launcher.player("Alex").m_20331_(true);
        assertTrue(run("attack Dev Alex").startsWith("The attack on Alex was cancelled"));
        Launcher.player("Alex").m_20331_(false);
    }

    private static void logIn(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        SimpleChannel.deliverPending();
    }

    private static IPlayerFaction faction(ServerPlayer player) {
        return player.getCapability(PlayerFactionCapability.CAPABILITY).resolve().orElseThrow();
    }

    private static Entity onClient(ServerPlayer player) {
        return Launcher.client.f_91073_.m_6815_(player.m_19879_());
    }

    private static void writeFaction(String id, boolean friendlyFire) throws IOException {
        Path dir = Files.createDirectories(Path.of("config/originsfactions/factions", id));
        Files.writeString(dir.resolve("faction.json"),
                "{\"id\": \"" + id + "\", \"name\": \"" + id + "\", \"friendly-fire\": " + friendlyFire + "}");
    }
}
