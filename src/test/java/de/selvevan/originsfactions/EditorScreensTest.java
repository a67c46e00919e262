/*
 * Drives the faction editor and its sub-screens with simulated clicks, typing, key presses and
 * scrolls at fixed screen coordinates. Each step checks the drawn output, the registry and the
 * saved faction.json. The fixed points follow the editor layout: for example 150,225 creates or
 * saves, 250,225 closes, 150,155 opens origin selection and 250 or 260 at y 155 opens the icon
 * picker, so a layout change means updating them. The click helper instead reads a button's
 * position from the last drawing.
 */
package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.Test;

class EditorScreensTest extends HostTest {

    @Test
    void j21_createThenEditFaction() throws IOException {
        // The host is started once for the whole class, so each test first calls m_91152_ with
        // null to begin without an open screen.
        Launcher.client.m_91152_(null);
        run("/origins factioneditor");
        // The three clicks before typing focus, in order, the id box at y 35, the name box at y 58
        // and the description box at y 90.
        run("click 150 35");
        run("type knights");
        run("click 150 58");
        run("type Knights");
        run("click 150 90");
        run("type Sworn to the crown");
        // The toggle at 250,135 turns friendly fire from disabled to enabled in the create form.
        assertTrue(run("click 250 135").contains("button \"enabled\""));
        // Creating registers knights and reopens the editor in edit mode on it, as the last assert
        // of this block checks.
        String out = run("click 150 225");
        Faction knights = FactionRegistry.getFaction("knights");
        assertEquals("Knights", knights.getName());
        assertEquals("Sworn to the crown", knights.getDescription());
        assertTrue(knights.isFriendlyFire());
        assertTrue(out.contains("text \"Edit Faction\"") && out.contains("edit box \"knights\"") && out.contains("button \"Save\""), out);

        run("click 150 58");
        // The typed text starts with a space and is appended to the existing name, so Knights
        // becomes "Knights Guard".
        run("type  Guard");
        run("click 150 225");
        assertEquals("Knights Guard", FactionRegistry.getFaction("knights").getName());
        // The json is read from a folder named Knights, spelled like the display name rather than
        // the id knights.
        assertTrue(Files.readString(Path.of("config/originsfactions/factions/Knights/faction.json")).contains("\"Knights Guard\""));
        // 250,225 leaves the editor with no screen open.
        assertTrue(run("click 250 225").contains("(no screen open)"));
    }

    @Test
    void editorKeepsTextIconAndOriginsWhenSubScreensReturn() throws IOException {
        Launcher.client.m_91152_(null);
        run("/origins factioneditor warrior");
        run("click 150 90");
        run("type , who never once look back");
        // Opens the icon picker; typing pearl and clicking 130,68 chooses the ender pearl, which
        // is the icon found in the saved file.
        run("click 260 155");
        run("type pearl");
        run("click 130 68");
        // Inside origin selection the helper clicks the unchecked Merling entry, and 50,215
        // returns with 4 origins: warrior's three plus Merling.
        click(run("click 150 155"), "  Merling");
        assertTrue(run("click 50 215").contains("text \"Selected Origins: 4\""));
        run("click 150 225");
        String saved = Files.readString(Path.of("config/originsfactions/factions/warrior/faction.json"));
        // The edited description, the new icon and the added origin must all survive the trips to
        // the sub-screens, and unchanged values such as human and the name must remain.
        assertTrue(saved.contains("\"Strong and resilient fighters, who never once look back\""), saved);
        assertTrue(saved.contains("\"icon\": \"minecraft:ender_pearl\"") && saved.contains("\"origins:merling\""), saved);
        assertTrue(saved.contains("\"origins:human\"") && saved.contains("\"name\": \"Warrior\""), saved);
    }

    @Test
    void createTakesOnlyIdCharactersAndNeedsName() {
        Launcher.client.m_91152_(null);
        run("/origins factioneditor");
        run("click 150 35");
        // Typing aB-_9!x drops the capital B and the !, leaving a-_9x.
        assertTrue(run("type aB-_9!x").contains("edit box \"a-_9x\""));
        // Without a name the create click stays on the create form and registers nothing.
        assertTrue(run("click 150 225").contains("text \"Create Faction\""));
        assertFalse(FactionRegistry.hasFaction("a-_9x"));
    }

    @Test
    void j22_iconPickerListsSearchesAndChooses() {
        Launcher.client.m_91152_(null);
        run("/origins factioneditor mage");
        // The scroll by -20 at 200,100 brings every registered item into the combined output,
        // which the loop checks item by item.
        String out = run("click 250 155") + run("scroll 200 100 -20");
        for (Item item : ForgeRegistries.ITEMS) {
            assertTrue(out.contains("item " + ForgeRegistries.ITEMS.getKey(item) + " at"), item.toString());
        }
        // "craft" is in no item name, only in the mod name
        assertTrue(run("type craft").contains("item minecraft:air at 125,64"));
        // Five presses of key 259 delete the five letters of craft before cob is typed.
        for (int i = 0; i < 5; i++) run("key 259");
        out = run("type cob");
        // cob must match Cobweb but not Cod, so the search needs all three letters and not just
        // the first two.
        assertTrue(out.contains("text \"Cobweb\" at 145,63") && !out.contains("Cod"), out);
        // Choosing the Cobweb row returns to the editor, which now draws the cobweb icon at 10,20.
        assertTrue(run("click 200 70").contains("item minecraft:cobweb at 10,20"));
    }

    @Test
    void j23_assignOriginsBySearchAndFilter() {
        Launcher.client.m_91152_(null);
        run("/origins factioneditor rogue");
        // rogue starts with three origins; in the first filter mode, labelled Only Unassigned,
        // Elytrian shows unchecked and Phantom, one of rogue's own, is hidden.
        String out = run("click 150 155");
        assertTrue(out.contains("Select Origins (3 selected)") && out.contains("button \"Only Unassigned\""), out);
        assertTrue(out.contains("\"  Elytrian\"") && !out.contains("Phantom"), out);
        // Each click at 350,40 moves to the next filter: Selected Origins shows only checked ones
        // such as Phantom, then All Origins shows both.
        out = run("click 350 40");
        assertTrue(out.contains("button \"Selected Origins\"") && out.contains("\"✓ Phantom\"") && !out.contains("Elytrian"), out);
        out = run("click 350 40");
        assertTrue(out.contains("button \"All Origins\"") && out.contains("\"✓ Phantom\"") && out.contains("\"  Elytrian\""), out);

        // one filter button, however many frames are drawn
        assertEquals(1, run("click 150 40").split("button \"All Origins\"").length - 1);
        // After the click at 150,40, typing li leaves exactly Merling and Feline.
        out = run("type li");
        assertTrue(out.contains("\"  Merling\"") && out.contains("\"  Feline\""), out);
        // Splitting on the start of an unchecked or checked entry label counts entries: two
        // entries give three pieces, minus one is 2.
        assertEquals(2, out.split("button \"[ ✓] ").length - 1, out);
        // Checking Merling raises the count to 4, and clicking the checked entry lowers it back to
        // 3.
        out = click(out, "  Merling");
        assertTrue(out.contains("\"✓ Merling\"") && out.contains("(4 selected)"), out);
        out = click(out, "✓ Merling");
        assertTrue(out.contains("\"  Merling\"") && out.contains("(3 selected)"), out);
        // 20,215 returns to the editor, which still reports rogue's original three origins.
        assertTrue(run("click 20 215").contains("text \"Selected Origins: 3\""));
    }

    /**
     * Finds the first drawn button with exactly this label, quoted so ✓ and spaces match
     * literally, and clicks 5 pixels right of and below its reported position; the test fails if
     * the label is not drawn.
     */
    private static String click(String out, String button) {
        Matcher at = Pattern.compile("button \"" + Pattern.quote(button) + "\" at (\\d+),(\\d+)").matcher(out);
        assertTrue(at.find(), button);
        return run("click " + (Integer.parseInt(at.group(1)) + 5) + " " + (Integer.parseInt(at.group(2)) + 5));
    }
}
