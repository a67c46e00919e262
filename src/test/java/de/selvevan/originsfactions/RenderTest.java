package de.selvevan.originsfactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.selvevan.originsfactions.mixin.PlayerTeamFormatMixin;
import de.selvevan.originsfactions.mixin.RenderTabOverlayMixin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraftforge.standin.Launcher;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest extends HostTest {
    private static final String RED_TO_BLUE = "{\"0\": \"#FF0000\", \"100\": \"#0000FF\"}";
    private static final String ALEX_RED_TO_BLUE = "colours #FF0000 A #BF003F l #7F007F e #3F00BF x";

    @Test
    void j25_nametagInFactionGradient() throws IOException {
        setAlexGradient(RED_TO_BLUE);
        String seeThroughThenOpaque = "  text \"Alex\" at 0,2 " + ALEX_RED_TO_BLUE + " see-through\n  text \"Alex\" at 0,2 " + ALEX_RED_TO_BLUE + "\n";
        assertTrue(run("look").contains("Alex:\n" + seeThroughThenOpaque));
    }

    @Test
    void j26_tabListAndTeamNameInFactionGradient() throws IOException {
        setAlexGradient(RED_TO_BLUE);
        Component team = PlayerTeamFormatMixin.m_83348_(Launcher.server.getScoreboard().m_83492_("guards"), Component.m_237113_("Alex"));
        PlayerInfo info = new PlayerInfo(Launcher.player("Alex").getGameProfile(), GameType.SURVIVAL, null, null);
        Component tab = new RenderTabOverlayMixin().m_94549_(info);
        assertEquals("text \"Alex\" at 0,0 " + ALEX_RED_TO_BLUE, Font.describe(team, 0, 0, 0xFFFFFF, new Matrix4f()));
        assertEquals("text \"Alex\" at 0,0 " + ALEX_RED_TO_BLUE, Font.describe(tab, 0, 0, 0xFFFFFF, new Matrix4f()));
    }

    @Test
    void gradientTakesNearestStopBeforeFirstAndAfterLast() throws IOException {
        setAlexGradient("{\"50\": \"#00FF00\"}");
        assertTrue(run("look").contains("text \"Alex\" at 0,2 colours #00FF00 Alex\n"));
        // "Alex" is coloured at 0, 25, 50 and 75 percent
        setAlexGradient("{\"25\": \"#FF0000\", \"50\": \"#0000FF\"}");
        assertTrue(run("look").contains("text \"Alex\" at 0,2 colours #FF0000 Al #0000FF ex\n"));
    }

    private static void setAlexGradient(String gradient) throws IOException {
        Path dir = Files.createDirectories(Path.of("config/originsfactions/factions/painted"));
        Files.writeString(dir.resolve("faction.json"), "{\"id\": \"painted\", \"name\": \"Painted\", \"nameplateGradient\": " + gradient + "}");
        run("/origins reload");
        run("/origins faction set Alex painted");
    }
}
