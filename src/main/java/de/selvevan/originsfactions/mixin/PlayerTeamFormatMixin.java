/*
 * Mixin on PlayerTeam that replaces the static m_83348_ so names can carry a faction gradient.
 * With no team the component only goes through m_6881_. Otherwise it searches the client's current
 * level for a player whose m_7755_ text equals the component's text and reads that player's
 * faction id from persistent data. If FactionRegistry knows that faction and its nameplate
 * gradient is non-empty, the name comes back recoloured letter by letter through applyGradient,
 * getColorFromStops and interpolateColor. Any miss along the way falls back to
 * team.m_6870_(component).
 */
package de.selvevan.originsfactions.mixin;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(PlayerTeam.class)
public class PlayerTeamFormatMixin {

    @Overwrite
    public static MutableComponent m_83348_(@Nullable Team team, Component component) {
        if (team == null) {
            return component.m_6881_();
        } else {
            // Matching uses the whole plain text, so a component holding more than the bare name
            // finds no player.
            String playerName = component.getString();

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                Player player = null;

                // Spieler nach Namen finden
                for (Player p : mc.f_91073_.m_6907_()) {
                    if (p.m_7755_().getString().equals(playerName)) {
                        player = p;
                        break;
                    }
                }

                if (player != null) {
                    String factionId = player.getPersistentData().m_128461_("originsfactions:faction_id");

                    if (!factionId.isEmpty()) {
                        Faction faction = FactionRegistry.getFaction(factionId);
                        if (faction != null && !faction.getNameplateGradient().isEmpty()) {
                            // On this path the team's m_6870_ formatting is not applied; only the
                            // gradient colours remain.
                            return applyGradient(component, faction);
                        }
                    }
                }
            }

            return team.m_6870_(component);
        }
    }

    private static MutableComponent applyGradient(Component component, Faction faction) {
        // Style and siblings of the incoming component are dropped, since only its plain string is
        // recoloured; each char, including each half of a surrogate pair, becomes its own appended
        // literal.
        String text = component.getString();
        MutableComponent result = Component.m_237119_();

        for (int i = 0; i < text.length(); i++) {
            // Whole percent of the length, truncated: for a 5-char name i = 0..4 gives 0, 20, 40,
            // 60, 80, so the last letter never samples a stop at 100.
            int progress = (int)((float)i / text.length() * 100);
            int color = getColorFromStops(faction.getNameplateGradient(), progress);
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_130938_((style) -> style.m_178520_(color)));
        }

        return result;
    }

    private static int getColorFromStops(Map<Integer, Integer> colorStops, int progress) {
        // Wenn keine Farbstops vorhanden sind, weiß zurückgeben
        if (colorStops.isEmpty()) {
            return 0xFFFFFF;
        }

        // Finde die zwei nächstliegenden Stops für die Interpolation
        Integer prevProgress = null;
        Integer nextProgress = null;

        // One pass over the keys, in any order, keeps the largest key not above progress and the
        // smallest not below it; a key equal to progress becomes both.
        for (Integer stopProgress : colorStops.keySet()) {
            // Größten darunter
            if (stopProgress <= progress && (prevProgress == null || stopProgress > prevProgress)) {
                prevProgress = stopProgress;
            }
            // Nächsten drüber
            if (stopProgress >= progress && (nextProgress == null || stopProgress < nextProgress)) {
                nextProgress = stopProgress;
            }
        }

        // Falls keine vorherigen stops -> nimm ersten
        if (prevProgress == null) {
            // Every key lies above progress here, so nextProgress is set and the lowest stop's
            // colour is used.
            return colorStops.get(nextProgress);
        }

        // Falls keine nachfolgenden Stops -> nimm letzten
        if (nextProgress == null) {
            return colorStops.get(prevProgress);
        }

        // Falls exakt übereinstimmen
        if (prevProgress.equals(nextProgress)) {
            // Also keeps range from being zero in the division below.
            return colorStops.get(prevProgress);
        }

        // Interpolation
        float range = nextProgress - prevProgress;
        // Example: stops {0: 0xFF0000, 100: 0x0000FF} at progress 40 give range 100 and 0.4, which
        // interpolateColor turns into 0x990066.
        float localProgress = (progress - prevProgress) / range;

        return interpolateColor(colorStops.get(prevProgress), colorStops.get(nextProgress), localProgress);
    }

    /**
     * Splits both 0xRRGGBB values into channels, moves each channel linearly by progress and
     * truncates toward zero; bits above the low 24 are masked off.
     */
    private static int interpolateColor(int color1, int color2, float progress) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b;
    }
}
