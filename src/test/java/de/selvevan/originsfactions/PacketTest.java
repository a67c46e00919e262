/*
 * Sends the mod's client-to-server packets through PacketHandler.CHANNEL and checks what the
 * server did with each. It covers faction choice with team and client sync, origin choice,
 * creating and saving factions, invulnerability, syncing the registry to the client, and packet
 * encoding. Delivery is explicit: send queues a message and SimpleChannel.deliverPending hands it
 * over, so the line right after send already sees the result. Permission cases lower Dev to
 * operator level 0 and put back 4 in finally, so a failing assert does not leave later tests
 * without rights.
 */
package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionData;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.network.C2SForceSetOrigin;
import de.selvevan.originsfactions.network.CreateFactionPacket;
import de.selvevan.originsfactions.network.OpenFactionEditorPacket;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SaveFactionPacket;
import de.selvevan.originsfactions.network.SetPlayerFactionPacket;
import de.selvevan.originsfactions.network.SetPlayerInvulnerablePacket;
import de.selvevan.originsfactions.network.SyncFactionRegistryPacket;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.MappedRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.Test;

class PacketTest extends HostTest {
    private static final Path FACTIONS = Path.of("config/originsfactions/factions");
    private static final ResourceLocation HUMAN = new ResourceLocation("origins:human");

    /**
     * Messages arrive as Dev, whose server and client state the tests then read; without
     * deliverPending the message would still be waiting.
     */
    private static void send(Object message) {
        PacketHandler.CHANNEL.sendToServer(message);
        SimpleChannel.deliverPending();
    }

    /**
     * Writes id_dir/faction.json with the name "N id", the dirt icon, the human origin, friendly
     * fire on and the given gradient entries, plus an optional empty background.png, then reloads.
     * Folder and id differ, for example scribe lives in scribe_dir.
     */
    private static void writeFaction(String id, String gradient, boolean background) throws IOException {
        Path dir = Files.createDirectories(FACTIONS.resolve(id + "_dir"));
        Files.writeString(dir.resolve("faction.json"), "{\"id\":\"" + id + "\",\"name\":\"N " + id + "\",\"description\":\"D\","
                + "\"icon\":\"dirt\",\"origins\":[\"origins:human\"],\"friendly-fire\":true,\"nameplateGradient\":{" + gradient + "}}");
        if (background) Files.write(dir.resolve("background.png"), new byte[0]);
        run("/origins reload");
    }

    /**
     * Joins every faction field with | so two factions compare as one string, as j16 spells out in
     * full.
     */
    private static String describe(Faction f) {
        return String.join("|", f.getId(), f.getName(), f.getDescription(), f.getFolderName(), f.getOriginIds().toString(),
                String.valueOf(f.getTextureLocation()), f.getIcon().toString(), f.getNameplateGradient().toString(), f.isFriendlyFire().toString());
    }

    /**
     * Snapshot of the sorted faction descriptions followed by every path under the factions
     * folder, in sorted order, with each regular file's text, so any change to the registry or the
     * disk changes the result.
     */
    private static String state() throws IOException {
        StringBuilder s = new StringBuilder();
        FactionRegistry.getAllFactions().stream().map(PacketTest::describe).sorted().forEach(s::append);
        try (Stream<Path> files = Files.walk(FACTIONS)) {
            for (Path file : files.sorted().toList()) s.append(file).append(Files.isRegularFile(file) ? Files.readString(file) : "");
        }
        return s.toString();
    }

    @Test
    void j13_factionChosenSetsCapabilityTeamAndSyncs() throws IOException {
        Scoreboard scoreboard = Launcher.server.getScoreboard();
        send(new SetPlayerFactionPacket("rogue"));
        assertEquals("rogue", Launcher.player("Dev").getCapability(PlayerFactionCapability.CAPABILITY).resolve().orElseThrow().getFactionId());
        // Choosing a faction also puts the player on the scoreboard team named faction_ followed
        // by the id.
        assertEquals("faction_rogue", scoreboard.getPlayersTeam("Dev").getName());
        assertEquals("rogue", Launcher.client.f_91074_.getPersistentData().m_128461_("originsfactions:faction_id"));

        // ember's gradient starts at #4CF050, and the team color expected for it is GREEN.
        writeFaction("ember", "\"0\":\"#4CF050\",\"100\":\"#FF0000\"", false);
        send(new SetPlayerFactionPacket("ember"));
        assertEquals(ChatFormatting.GREEN, scoreboard.getPlayersTeam("Dev").getColor());
        assertEquals("ember", Launcher.client.f_91074_.getPersistentData().m_128461_("originsfactions:faction_id"));
    }

    @Test
    void j14_originChosenIsSetOnTheLayer() {
        MappedRegistry<OriginLayer> layers = OriginsAPI.getLayersRegistry();
        // Uses the first registered layer, because an origin is set and read per layer.
        ResourceKey<OriginLayer> layer = layers.m_7854_(layers.iterator().next()).orElseThrow();
        ResourceLocation avian = new ResourceLocation("origins:avian");
        send(new C2SForceSetOrigin(layer.m_135782_(), avian));
        assertEquals(avian, IOriginContainer.get(Launcher.player("Dev")).resolve().get().getOrigin(layer).m_135782_());

        // one who is no operator gets only an origin of the own faction
        run("/origins faction set Dev warrior");
        // Dev's operator level drops to 0 for these sends; finally restores 4 for later tests.
        Launcher.server.setOperator("Dev", 0);
        try {
            // merling is not among warrior's origins, so the request is refused and avian stays;
            // human is one of them, so the next request is applied.
            send(new C2SForceSetOrigin(layer.m_135782_(), new ResourceLocation("origins:merling")));
            assertEquals(avian, IOriginContainer.get(Launcher.player("Dev")).resolve().get().getOrigin(layer).m_135782_());
            send(new C2SForceSetOrigin(layer.m_135782_(), HUMAN));
            assertEquals(HUMAN, IOriginContainer.get(Launcher.player("Dev")).resolve().get().getOrigin(layer).m_135782_());
        } finally {
            Launcher.server.setOperator("Dev", 4);
        }
    }

    @Test
    void j15_createFactionRegistersAndReopensTheEditor() {
        // Starts with no screen, so the editor drawn below can only have been opened by the
        // packet's answer.
        Launcher.client.m_91152_(null);
        send(new CreateFactionPacket("scouts", "Scouts", "Look ahead", List.of(HUMAN), new ItemStack(Items.DIRT), true));
        assertEquals(List.of(HUMAN), FactionRegistry.getFaction("scouts").getOriginIds());
        String editor = Launcher.drawScreen();
        assertTrue(editor.startsWith("[FactionEditorScreen]\n  text \"Edit Faction\""), editor);
        for (String drawn : List.of("item minecraft:dirt at 10,20", "edit box \"scouts\"", "edit box \"Scouts\"", "edit box \"Look ahead\"",
                "button \"enabled\"", "text \"Selected Origins: 1\"")) {
            assertTrue(editor.contains(drawn), drawn);
        }
    }

    @Test
    void j16_saveFactionReplacesItAndWritesItsJson() throws IOException {
        // scribe starts with the gradient #112233; the save packet carries no gradient, yet that
        // gradient and the folder must survive the save.
        writeFaction("scribe", "\"0\":\"#112233\"", false);
        send(new SaveFactionPacket("scribe", "scribe", "Scribes", "Write", List.of(HUMAN, new ResourceLocation("origins:elytrian")),
                new ItemStack(Items.DIRT), false));
        // #112233 comes back as the integer 1122867, since 0x11*65536 + 0x22*256 + 0x33 = 1114112
        // + 8704 + 51; the texture is null and the icon is 1 Dirt.
        assertEquals("scribe|Scribes|Write|scribe_dir|[origins:human, origins:elytrian]|null|1 Dirt|{0=1122867}|false",
                describe(FactionRegistry.getFaction("scribe")));
        // Compared as parsed JSON, so key order and spacing in the written file do not matter; the
        // icon is written as the full id minecraft:dirt.
        assertEquals(JsonParser.parseString("{\"id\":\"scribe\",\"name\":\"Scribes\",\"description\":\"Write\",\"friendly-fire\":false,"
                        + "\"icon\":\"minecraft:dirt\",\"nameplateGradient\":{\"0\":\"#112233\"},\"origins\":[\"origins:human\",\"origins:elytrian\"]}"),
                JsonParser.parseString(Files.readString(FACTIONS.resolve("scribe_dir/faction.json"))));
    }

    @Test
    void j17_invulnerableWhileChoosing() {
        // Dev is still an operator here, so both true and false take effect.
        send(new SetPlayerInvulnerablePacket(true));
        assertTrue(Launcher.player("Dev").m_20147_());
        send(new SetPlayerInvulnerablePacket(false));
        assertFalse(Launcher.player("Dev").m_20147_());

        // one who is no operator only while still choosing a faction or an origin
        MappedRegistry<OriginLayer> layers = OriginsAPI.getLayersRegistry();
        // Setting human on the first layer and giving Dev a faction makes Dev count as done
        // choosing for the packet's check.
        IOriginContainer.get(Launcher.player("Dev")).resolve().orElseThrow().setOrigin(layers.m_7854_(layers.iterator().next()).orElseThrow(),
                ResourceKey.m_135785_(OriginsDynamicRegistries.ORIGINS_REGISTRY, HUMAN));
        var faction = Launcher.player("Dev").getCapability(PlayerFactionCapability.CAPABILITY).resolve().orElseThrow();
        faction.setFactionId("warrior");
        Launcher.server.setOperator("Dev", 0);
        try {
            send(new SetPlayerInvulnerablePacket(true));
            // Not an operator and done choosing, so the request for true is ignored.
            assertFalse(Launcher.player("Dev").m_20147_());
            // Clearing only the faction puts Dev back into choosing, so true is applied.
            faction.setFactionId(null);
            send(new SetPlayerInvulnerablePacket(true));
            assertTrue(Launcher.player("Dev").m_20147_());
        } finally {
            Launcher.server.setOperator("Dev", 4);
        }
    }

    @Test
    void j18_registryAndPlayerFactionReachTheClient() throws IOException {
        // banner has a background file, so it gets a texture location, while the built-in
        // commoners has no folder name.
        writeFaction("banner", "\"0\":\"#FF0000\",\"100\":\"#0000FF\"", true);
        List<Faction> sent = List.copyOf(FactionRegistry.getAllFactions());
        assertNotNull(FactionRegistry.getFaction("banner").getTextureLocation());
        assertNull(FactionRegistry.getFaction("commoners").getFolderName());
        // The registry is emptied first so that only the sync packet can refill it; each faction
        // must come back with every described field equal.
        FactionRegistry.clearFactions();
        PacketHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncFactionRegistryPacket(sent));
        SimpleChannel.deliverPending();
        assertEquals(sent.size(), FactionRegistry.getAllFactions().size());
        for (Faction faction : sent) assertEquals(describe(faction), describe(FactionRegistry.getFaction(faction.getId())));

        run("/origins faction set Alex mage");
        run("/origins faction set Dev warrior");
        // Alex's faction is read from the client world's entity with Alex's id, and Dev's through
        // FactionData on the client's own player.
        int alex = Launcher.player("Alex").m_19879_();
        assertEquals("mage", Launcher.client.f_91073_.m_6815_(alex).getPersistentData().m_128461_("originsfactions:faction_id"));
        assertEquals("warrior", FactionData.getSelectedFaction(Launcher.client.f_91074_));
    }

    @Test
    void openFactionEditorPacketDecodesToWhatWasEncoded() throws IOException {
        // An empty gradient string writes an empty nameplateGradient object.
        writeFaction("banner", "", false);
        // Both a null id and a set one must round trip: encode, decode those bytes, encode again,
        // and the two byte arrays must match.
        for (OpenFactionEditorPacket message : List.of(new OpenFactionEditorPacket(null), new OpenFactionEditorPacket("banner"))) {
            FriendlyByteBuf encoded = new FriendlyByteBuf();
            message.encode(encoded);
            FriendlyByteBuf again = new FriendlyByteBuf();
            OpenFactionEditorPacket.decode(new FriendlyByteBuf(encoded.array())).encode(again);
            assertArrayEquals(encoded.array(), again.array());
        }
    }

    @Test
    void createAndSaveChangeNothingForNonOpsExistingOrUnknownIds() throws IOException {
        // Reload first so the snapshot starts from what is on disk.
        run("/origins reload");
        String before = state();
        Launcher.server.setOperator("Dev", 0);
        try {
            // As a non-operator, neither creating a new faction nor saving an existing one may
            // change the registry or any file.
            send(new CreateFactionPacket("rebels", "Rebels", "", List.of(HUMAN), new ItemStack(Items.DIRT), false));
            send(new SaveFactionPacket("mage", "mage", "Renamed", "", List.of(HUMAN), new ItemStack(Items.DIRT), true));
        } finally {
            Launcher.server.setOperator("Dev", 4);
        }
        assertEquals(before, state());
        // Back at level 4, creating over the existing id mage and saving the unknown id nope must
        // still change nothing.
        send(new CreateFactionPacket("mage", "Renamed", "", List.of(HUMAN), new ItemStack(Items.DIRT), true));
        send(new SaveFactionPacket("nope", "nope", "Renamed", "", List.of(HUMAN), new ItemStack(Items.DIRT), true));
        assertEquals(before, state());
    }
}
