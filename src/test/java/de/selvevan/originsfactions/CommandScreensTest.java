/*
 * Runs /origins commands that open the faction editor, the faction selection, the default screen
 * and the origin selection, and checks the screen text that run returns. Each command goes through
 * open, so a screen left over from an earlier step does not leak into the result. The escape
 * checks send key 256 and expect the screen to close when the command's trailing flag is absent or
 * true, and to stay when it is false.
 */
package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.Test;

class CommandScreensTest extends HostTest {

    /**
     * Calls m_91152_ with null before running the line, so the returned drawing belongs to the
     * screen this command opens.
     */
    private static String open(String line) {
        Launcher.client.m_91152_(null);
        return run(line);
    }

    @Test
    void j9_factionEditorOpensEmptyOrForAFaction() {
        String create = open("/origins factioneditor");
        assertTrue(create.startsWith("[FactionEditorScreen]\n  text \"Create Faction\""), create);
        assertTrue(create.contains("edit box \"\" (suggestion \"Faction id\")"), create);
        assertTrue(create.contains("button \"Create\""), create);

        String edit = open("/origins factioneditor warrior");
        assertTrue(edit.startsWith("[FactionEditorScreen]\n  text \"Edit Faction\""), edit);
        for (String drawn : List.of("edit box \"warrior\"", "edit box \"Warrior\"", "edit box \"Strong and resilient fighters\"",
                "button \"disabled\"", "text \"Selected Origins: 3\"", "button \"Save\"")) {
            assertTrue(edit.contains(drawn), drawn);
        }

        // An unknown id and commoners are refused alike, with the same failure text and no screen
        // left open.
        for (String id : List.of("nope", "commoners")) {
            assertEquals("FAILED: Faction not found: " + id + "\n(no screen open)\n", open("/origins factioneditor " + id));
        }
    }

    @Test
    void j10_factionsScreenClosesOnEscapeOnlyWhenAllowed() {
        for (String line : List.of("/origins factions-screen", "/origins factions-screen Dev", "/origins debug factions-screen",
                "/origins debug factions-screen true", "/origins debug factions-screen Dev true")) {
            assertTrue(open(line).startsWith("[FactionSelectScreen]\n  text \"Choose your Faction\""), line);
            // Key code 256 is escape; each of these variants has no flag or a true flag, so the
            // screen must be gone afterwards.
            assertEquals("(no screen open)\n", run("key 256"), line);
        }
        for (String line : List.of("/origins debug factions-screen false", "/origins debug factions-screen Dev false")) {
            assertTrue(open(line).startsWith("[FactionSelectScreen]"), line);
            // With the flag false, escape is ignored and the same screen is still drawn.
            assertTrue(run("key 256").startsWith("[FactionSelectScreen]"), line);
        }
    }

    @Test
    void j11_defaultScreenStaysOpenForAPlayerWithAFaction() {
        // Dev is given a faction first; the default screen must still open and draw nothing but
        // its title line.
        run("/origins faction set Dev warrior");
        for (String line : List.of("/origins debug default-screen", "/origins debug default-screen Dev")) {
            assertEquals("[ChooseOriginScreen]\n  text \"Choose your Origin\" at 159,10 #FFFFFF\n", open(line), line);
        }
    }

    @Test
    void j12_originsScreenOfAFaction() {
        for (String line : List.of("/origins debug origins-screen warrior", "/origins debug origins-screen warrior true",
                "/origins debug origins-screen warrior Dev")) {
            String screen = open(line);
            // Human is expected among the origins listed for warrior, whichever flag or target
            // player is given.
            assertTrue(screen.startsWith("[OriginSelectScreen]") && screen.contains("text \"Human\""), screen);
            assertEquals("(no screen open)\n", run("key 256"), line);
        }
        for (String line : List.of("/origins debug origins-screen warrior false", "/origins debug origins-screen warrior Dev false")) {
            assertTrue(open(line).startsWith("[OriginSelectScreen]"), line);
            assertTrue(run("key 256").startsWith("[OriginSelectScreen]"), line);
        }
        // An unknown faction id fails the command before any screen opens.
        assertEquals("FAILED: Faction not found: nope\n(no screen open)\n", open("/origins debug origins-screen nope"));
    }
}
