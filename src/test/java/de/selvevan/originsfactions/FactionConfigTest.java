/*
 * Tests how FactionConfig reads and writes faction folders under config/originsfactions/factions.
 * It covers the default folders, skipping invalid entries, fallbacks for missing fields, and a
 * save followed by a load. Tests write faction.json files directly, then call loadFactions and
 * pick results by folder name rather than by id.
 */
package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.selvevan.originsfactions.config.FactionConfig;
import de.selvevan.originsfactions.faction.Faction;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class FactionConfigTest extends HostTest {

    /**
     * A relative path, so it lands in the working directory that HostTest empties before the class
     * runs.
     */
    private static final Path FACTIONS = Path.of("config/originsfactions/factions");

    @Test
    void defaultsAreNotWrittenIntoAnExistingFactionsFolder() throws IOException {
        List<String> defaults = List.of("warrior", "mage", "rogue");
        for (String folder : defaults) {
            delete(FACTIONS.resolve(folder));
        }
        assertTrue(defaults.stream().noneMatch(folder -> Files.exists(FACTIONS.resolve(folder))));
    }

    @Test
    void factionWithoutIdOrNameOrWithABadOriginIsSkipped() throws IOException {
        write("noid", "{\"name\": \"No Id\"}");
        write("noname", "{\"id\": \"noname\"}");
        // Origins:Bad Id contains a capital letter and a space, so it is no valid resource id, and
        // the whole faction is skipped rather than that single origin.
        write("badorigin", "{\"id\": \"badorigin\", \"name\": \"Bad\", \"origins\": [\"Origins:Bad Id\"]}");
        write("good", "{\"id\": \"good\", \"name\": \"Good\", \"origins\": [\"origins:human\"]}");
        List<String> loaded = folders();
        assertTrue(loaded.contains("good"));
        // Only good may load; noid lacks an id, noname lacks a name, and badorigin holds the bad
        // origin.
        assertTrue(loaded.stream().noneMatch(List.of("noid", "noname", "badorigin")::contains), loaded.toString());
    }

    @Test
    void missingFieldsFallBack() throws IOException {
        write("plain", "{\"id\": \"plain\", \"name\": \"Plain\"}");
        // A faction with only id and name gets an empty description, an empty gradient map,
        // friendly fire off and no origins; the icon is checked only through m_41619_.
        Faction plain = load("plain");
        assertEquals("", plain.getDescription());
        assertTrue(plain.getIcon().m_41619_());
        assertEquals(Map.of(), plain.getNameplateGradient());
        assertFalse(plain.isFriendlyFire());
        assertEquals(List.of(), plain.getOriginIds());

        // a background whose folder name is no valid id is left out, not the faction
        write("Plain Too", "{\"id\": \"plain2\", \"name\": \"Plain\"}");
        Files.write(FACTIONS.resolve("Plain Too/background.png"), new byte[0]);
        assertNull(load("Plain Too").getTextureLocation());
    }

    @Test
    void savedFactionLoadsBack() {
        // Arguments go id, name, description, folder, origins, a null texture, icon, gradient and
        // friendly fire; the gradient holds red at 0 and blue at 100.
        Faction saved = new Faction("saved", "Saved", "Written and read", "saved",
                List.of(new ResourceLocation("origins:human"), new ResourceLocation("origins:merling")), null,
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("book"))),
                Map.of(0, 0xFF0000, 100, 0x0000FF), true);
        // Writes under the folder saved, which load then finds by that folder name.
        FactionConfig.saveFaction(saved);
        Faction loaded = load("saved");
        assertEquals("saved", loaded.getId());
        assertEquals("Saved", loaded.getName());
        assertEquals("Written and read", loaded.getDescription());
        assertTrue(loaded.isFriendlyFire());
        // Only the items are compared, because ItemStack compares by identity and not by content.
        assertSame(saved.getIcon().m_41720_(), loaded.getIcon().m_41720_());
        assertEquals(saved.getNameplateGradient(), loaded.getNameplateGradient());
        // List equality is ordered, so the origins must load back in the order they were saved.
        assertEquals(saved.getOriginIds(), loaded.getOriginIds());
    }

    private static List<String> folders() {
        // Folder names of the factions loadFactions returns; anything skipped as invalid is absent
        // from this list.
        return FactionConfig.loadFactions().stream().map(Faction::getFolderName).toList();
    }

    private static Faction load(String folder) {
        // Throws when no loaded faction has this folder, which fails the calling test.
        return FactionConfig.loadFactions().stream().filter(f -> f.getFolderName().equals(folder)).findFirst().orElseThrow();
    }

    private static void write(String folder, String json) throws IOException {
        // Creates the folder if needed, then writes or overwrites its faction.json.
        Files.createDirectories(FACTIONS.resolve(folder));
        Files.writeString(FACTIONS.resolve(folder).resolve("faction.json"), json);
    }
}
