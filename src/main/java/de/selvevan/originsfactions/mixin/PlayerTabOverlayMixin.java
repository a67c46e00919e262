/*
 * Replaces the tab-list name of each player who has a faction with the profile name, coloured
 * character by character along the faction's gradient. The mixin hooks the return of the overlay's
 * name method. It finds the player as an entity in the client level to read the faction
 * capability, then builds a new component from coloured one-character parts. Players missing from
 * the loaded level, or without a faction or gradient, keep the name the method already returned.
 */
package de.selvevan.originsfactions.mixin;

import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerTabOverlay.class)
public class PlayerTabOverlayMixin {
    
    /**
     * Injecting at RETURN lets the original method compute its result first; cancellable is
     * required for setReturnValue to replace that result.
     */
    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void originsfactions$applyFactionGradient(PlayerInfo playerInfo, CallbackInfoReturnable<Component> cir) {
        Faction faction = getFactionForPlayer(playerInfo);
        // An empty gradient keeps the original name, which also means the colour lookup below
        // always receives a non-empty map.
        if (faction == null || faction.getNameplateGradient().isEmpty()) return;
        
        // Only the raw profile name is coloured, so formatting from the original display name is
        // not carried over.
        String rawName = playerInfo.getProfile().getName();
        
        // Build a new component with gradient coloring
        Map<Integer, Integer> colorMap = faction.getNameplateGradient();
        MutableComponent result = Component.literal("");
        
        for (int i = 0; i < rawName.length(); i++) {
            // Uses the same spacing as the nameplate renderer, i / length * 100 truncated, so a
            // 4-character name gets positions 0, 25, 50 and 75.
            int progress = (int) (((float) i / rawName.length()) * 100);
            int color = getColorFromStops(colorMap, progress);
            
            result.append(Component.literal(String.valueOf(rawName.charAt(i)))
                .setStyle(Style.EMPTY.withColor(color)));
        }
        
        // Apply spectator formatting if needed
        if (playerInfo.getGameMode() == GameType.SPECTATOR) {
            // withStyle sets italic on the empty root literal, and the coloured child characters
            // inherit that style.
            result = result.withStyle(ChatFormatting.ITALIC);
        }
        
        cir.setReturnValue(result);
    }
    
    private static Faction getFactionForPlayer(PlayerInfo playerInfo) {
        try {
            // Get the player from the level using the player UUID
            var player = Minecraft.getInstance().level != null ? 
                Minecraft.getInstance().level.getPlayerByUUID(playerInfo.getProfile().getId()) : null;
            
            if (player == null) return null;
            
            return player.getCapability(PlayerFactionCapability.CAPABILITY)
                .map(playerFaction -> {
                    String factionId = playerFaction.getFactionId();
                    return factionId != null ? FactionRegistry.getFaction(factionId) : null;
                })
                .orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same stop search and blending as the nameplate renderer, so both views give the
     * same colour for the same position.
     */
    private static int getColorFromStops(Map<Integer, Integer> colorStops, int progress) {
        if (colorStops.isEmpty()) return 0xFFFFFF;
        
        Integer prevProgress = null;
        Integer nextProgress = null;
        
        for (Integer p : colorStops.keySet()) {
            if (p <= progress && (prevProgress == null || p > prevProgress)) {
                prevProgress = p;
            }
            if (p >= progress && (nextProgress == null || p < nextProgress)) {
                nextProgress = p;
            }
        }
        
        if (prevProgress == null) {
            return colorStops.get(nextProgress);
        }
        if (nextProgress == null) {
            return colorStops.get(prevProgress);
        }
        if (prevProgress.equals(nextProgress)) {
            return colorStops.get(prevProgress);
        }
        
        float range = nextProgress - prevProgress;
        float localProgress = (progress - prevProgress) / range;
        
        return interpolateColor(
            colorStops.get(prevProgress),
            colorStops.get(nextProgress),
            localProgress
        );
    }

    /**
     * Channel-wise linear blend truncated toward zero; blending 0xFF0000 to 0x0000FF at 0.5 gives
     * 127 red and 127 blue, which is 0x7F007F.
     */
    private static int interpolateColor(int color1, int color2, float progress) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);
        
        return (r << 16) | (g << 8) | b;
    }
}
