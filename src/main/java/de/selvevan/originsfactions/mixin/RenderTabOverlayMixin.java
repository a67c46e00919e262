/*
 * Mixin on PlayerTabOverlay that replaces m_94549_, which maps a PlayerInfo to a Component. It
 * starts from m_105342_ passed through m_6881_ when present, otherwise from the profile name
 * formatted by PlayerTeam.m_83348_ with m_105340_ as team, a method the PlayerTeam mixins in this
 * package overwrite. Spectators get italics. If the client's level holds a player with the
 * profile's UUID whose faction has a non-empty nameplate gradient, the name is recoloured per
 * letter and the original's top-level style is put back on the outer component. The gradient
 * helpers repeat those in PlayerTeamFormatMixin as instance methods.
 */
package de.selvevan.originsfactions.mixin;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(PlayerTabOverlay.class)
public class RenderTabOverlayMixin {

    static {
        System.out.println("[OriginsFactions] PlayerTabOverlayMixin loaded!");
    }

    @Overwrite
    public Component m_94549_(PlayerInfo playerInfo) {
        // origina methode komplett ersetzen

        // Normalen Komponent holen
        Component original = playerInfo.m_105342_() != null
                ? playerInfo.m_105342_().m_6881_()
                : PlayerTeam.m_83348_(playerInfo.m_105340_(),
                Component.m_237113_(playerInfo.m_105312_().getName()));

        // Spectator kursiv darstellen
        if (playerInfo.m_105325_() == GameType.SPECTATOR) {
            // The cast holds because both branches above yield a MutableComponent: m_6881_ and
            // m_83348_ both return one, as the PlayerTeam mixins' signatures show.
            original = ((MutableComponent) original).m_130940_(ChatFormatting.ITALIC);
        }

        // Durchzug mit faction check
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // Lookup is by profile UUID, not by name text as in PlayerTeamFormatMixin, so a
            // decorated name still finds its player.
            Player player = mc.f_91073_.m_46003_(playerInfo.m_105312_().getId());
            if (player != null) {
                String factionId = player.getPersistentData().m_128461_("originsfactions:faction_id");

                if (!factionId.isEmpty()) {
                    Faction faction = FactionRegistry.getFaction(factionId);
                    if (faction != null && !faction.getNameplateGradient().isEmpty()) {
                        // Only the top-level style of original is copied back; siblings and inner
                        // styling are lost because the gradient is rebuilt from its plain string.
                        return applyGradient(original, faction).m_130948_(original.m_7383_()); // Stil (kursiv, Team) behalten
                    }
                }
            }
        }

        // Reached with no level, no matching player, an empty faction id, an unknown faction or an
        // empty gradient.
        return original;
    }

    // Gradient funcke
    private MutableComponent applyGradient(Component component, Faction faction) {
        String text = component.getString();
        MutableComponent result = Component.m_237119_();

        for (int i = 0; i < text.length(); i++) {
            // For a 4-char name, i = 0..3 gives 0, 25, 50, 75.
            int progress = (int)((float)i / text.length() * 100);
            int color = getColorFromStops(faction.getNameplateGradient(), progress);
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_130938_((style) -> style.m_178520_(color)));
        }

        return result;
    }

    // Interpolations helfer funcke
    private int getColorFromStops(Map<Integer, Integer> colorStops, int progress) {
        // Wenn keine farben vorhanden sind immer weiß
        if (colorStops.isEmpty()) {
            return 0xFFFFFF;
        }

        // Finde die zwei nächst liegenden stops
        Integer prevProgress = null;
        Integer nextProgress = null;

        // The comparisons, not the key iteration order, pick the nearest stop on each side.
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
            // No key is at or below progress, so nextProgress holds the smallest key and exists
            // because the map is non-empty.
            return colorStops.get(nextProgress);
        }

        // Falls keine nachfolgenden stops -> nimm letzten
        if (nextProgress == null) {
            return colorStops.get(prevProgress);
        }

        // Falls selber stop
        if (prevProgress.equals(nextProgress)) {
            return colorStops.get(prevProgress);
        }

        // Interpoliere zwischen den stops
        float range = nextProgress - prevProgress;
        // Integer difference over a float range; since prevProgress <= progress <= nextProgress,
        // the result lies between 0 and 1.
        float localProgress = (progress - prevProgress) / range;

        return interpolateColor(colorStops.get(prevProgress), colorStops.get(nextProgress), localProgress);
    }

    // Farb funcke
    private int interpolateColor(int color1, int color2, float progress) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        // Example: 0xFF0000 to 0x00FF00 at 0.5 gives r = (int)127.5 = 127 and g = 127, so
        // 0x7F7F00.
        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b;
    }
}
