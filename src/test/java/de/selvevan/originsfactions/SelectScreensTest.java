package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.event.ClientScreenHandler;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionData;
import de.selvevan.originsfactions.faction.FactionRegistry;

import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.Test;

class SelectScreensTest extends HostTest {

    @Test
    void j19_browseFactionsAndSelectOne() {
        List<String> names = FactionRegistry.getAllFactions().stream().map(Faction::getName).toList();
        Launcher.client.m_91152_(null);
        run("/origins factions-screen");
        assertTrue(run("click 320 105").contains(nameplate(names.get(1))));
        assertTrue(run("click 100 105").contains(nameplate(names.get(0))));
        String out = run("click 100 105");
        assertTrue(out.contains(nameplate(names.get(names.size() - 1))));
        for (int i = 0; i < names.size() && !out.contains(nameplate("Warrior")); i++) out = run("click 320 105");
        assertTrue(out.contains("image originsfactions:icon.png at 140,44"), out);
        assertTrue(out.contains("text \"Strong and resilient\"") && out.contains("text \"3 Origins\""), out);

        out = run("click 200 225");
        assertEquals("warrior", Launcher.player("Dev").getCapability(PlayerFactionCapability.CAPABILITY).resolve().orElseThrow().getFactionId());
        assertTrue(out.contains("[OriginSelectScreen]") && out.contains(nameplate("Human")), out);
    }

    @Test
    void j20_chooseOriginOfFaction() throws IOException {
        Path dir = Files.createDirectories(Path.of("config/originsfactions/factions/sea"));
        Files.writeString(dir.resolve("faction.json"), "{\"id\": \"sea\", \"name\": \"Sea\", \"origins\": [\"origins:merling\", \"origins:blazeborn\"]}");
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("background.png").toFile());
        run("/origins reload");
        Launcher.client.m_91152_(null);
        String out = run("/origins debug origins-screen sea");
        assertTrue(out.contains("originsfactions_bg_sea_") && out.contains(" (8x4 image) at 0,0 427x240"), out);
        for (String drawn : List.of(nameplate("Merling"), "item minecraft:cod at 140,44", "impact/medium.png at 250,48",
                "text \"At home in the sea; on land\" at 137,74", "text \"Gills\" at 137,210",
                "image originsfactions:textures/gui/badge/info.png at 163,208")) {
            assertTrue(out.contains(drawn), drawn);
        }
        assertFalse(out.contains("Needs water"));
        assertTrue(run("scroll 200 150 -3").contains("text \"Gills\" at 137,180"));
        assertTrue(run("click 165 180").contains("text \"Needs water to"));
        assertTrue(run("click 320 105").contains(nameplate("Blazeborn")));
        assertTrue(Launcher.player("Dev").m_20147_());

        run("click 250 225");
        var layer = ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, new ResourceLocation("origins:origin"));
        var origin = IOriginContainer.get(Launcher.player("Dev")).resolve().orElseThrow().getOrigin(layer);
        assertEquals(new ResourceLocation("origins:blazeborn"), origin.m_135782_());
        assertFalse(Launcher.player("Dev").m_20147_());

        run("/origins debug origins-screen sea");
        assertTrue(run("click 110 230").contains("[FactionSelectScreen]"));
    }

    @Test
    void escapeClosesSelectionOnlyWhenAllowed() {
        for (String screen : List.of("factions-screen", "origins-screen warrior")) {
            for (boolean allowExit : new boolean[] {false, true}) {
                Launcher.client.m_91152_(null);
                run("/origins debug " + screen + " " + allowExit);
                assertEquals(allowExit, run("key 256").contains("(no screen open)"), screen);
            }
        }
    }

    @Test
    void factionWithoutOriginsAndUnknownOriginCannotBeChosen() throws IOException {
        Path dir = Files.createDirectories(Path.of("config/originsfactions/factions/empty"));
        Files.writeString(dir.resolve("faction.json"), "{\"id\": \"empty\", \"name\": \"Empty\", \"origins\": []}");
        run("/origins reload");
        Launcher.client.m_91152_(null);
        String out = run("/origins factions-screen");
        for (int i = 0; i < 10 && !out.contains(nameplate("Empty")); i++) out = run("click 320 105");
        assertTrue(out.contains("button \"Faction has no Origins\" (inactive)"), out);
        assertTrue(run("click 200 225").contains(nameplate("Empty")));

        assertTrue(run("/origins debug origins-screen mage").contains("text \"Origin origins:elf does not exist!\""));
    }

    @Test
    void j24_factionScreenOpensOverOriginsScreen() {
        FactionData.setSelectedFaction(Launcher.client.f_91074_, "");
        ClientScreenHandler.resetSession();
        Launcher.player("Dev").m_20331_(false);
        assertTrue(run("/origins debug default-screen").contains("[FactionSelectScreen]"));
        assertTrue(Launcher.player("Dev").m_20147_());
    }

    @Test
    void factionScreenOpensOnceFromInventoryAndNotForPlayerWithFaction() {
        FactionData.setSelectedFaction(Launcher.client.f_91074_, "");
        ClientScreenHandler.resetSession();
        Launcher.client.m_91152_(null);
        assertTrue(run("inventory").contains("[FactionSelectScreen]"));
        assertTrue(Launcher.player("Dev").m_20147_());
        assertTrue(run("key 256").contains("[InventoryScreen]"));
        assertFalse(Launcher.player("Dev").m_20147_());
        assertTrue(run("inventory").contains("[InventoryScreen]"));

        ClientScreenHandler.resetSession();
        run("/origins faction set Dev rogue");
        assertTrue(run("inventory").contains("[InventoryScreen]"));
    }

    private static String nameplate(String name) {
        return "text \"" + name + "\" at 165,48";
    }
}
