/*
 * Draws faction-coloured nameplates above other players on the client, and logs faction gradients
 * after screens render. Both handlers find a player's faction through the player's faction
 * capability and the faction registry, and skip players without one. Each nameplate is drawn one
 * character at a time. A character's colour comes from the faction's gradient map, whose integer
 * keys mark positions along the name; the colour is interpolated between the two nearest stops.
 */
package de.selvevan.originsfactions.event;

import com.mojang.blaze3d.vertex.PoseStack;

import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side nameplate rendering for faction gradient colors
 */
@Mod.EventBusSubscriber(modid = "originsfactions", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class NameplateRenderEvents {
    
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Runs only once the entity pass has drawn, so the text lands over the rendered world;
        // every other stage of the event returns here.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, for example on the title screen, there are no players to label.
        if (mc.level == null) return;
        
        PoseStack poseStack = event.getPoseStack();
        
        // Render faction nameplates for all players except local player
        for (Player player : mc.level.players()) {
            if (player == mc.player) continue; // Don't render own nameplate
            
            Faction faction = getFactionForPlayer(player);
            // Players whose faction can't be resolved get no gradient nameplate at all.
            if (faction == null) continue;
            
            Vec3 pos = player.getEyePosition(1.0f).subtract(event.getCamera().getPosition()); // relative to the camera, as the pose stack is
            renderGradientNameplate(poseStack, mc.getEntityRenderDispatcher(), player.getDisplayName(), pos, faction);
        }
    }
    
    @SubscribeEvent
    public static void onRenderTabOverlay(ScreenEvent.Render.Post event) {
        // Fires after each screen render and prints one console line per player with a faction, so
        // the output repeats every frame while a screen is shown.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        
        // Log the faction gradient of every player in the level
        for (Player player : mc.level.players()) {
            Faction faction = getFactionForPlayer(player);
            if (faction != null) {
                System.out.println("[OriginsFactions] Tablist gradient: " + faction.getName() + " colors: " + faction.getNameplateGradient());
            }
        }
    }
    
    private static void renderGradientNameplate(PoseStack poseStack, EntityRenderDispatcher dispatcher, 
                                                Component name, Vec3 pos, Faction faction) {
        // The push/pop pair confines this nameplate's translation, rotation and scale, so the next
        // player's nameplate starts again from the shared camera-relative pose.
        poseStack.pushPose();
        // Lifts the text half a block above the eye position.
        poseStack.translate(pos.x, pos.y + 0.5, pos.z);
        // Rotating by the camera orientation turns the text to face the viewer.
        poseStack.mulPose(dispatcher.cameraOrientation());
        // The small scale turns font pixels into world units, and negating X and Y flips the
        // font's axes so glyphs appear upright and unmirrored.
        poseStack.scale(-0.025f, -0.025f, 0.025f);
        
        // Convert name to string for character-by-character rendering
        String text = name.getString();
        
        // Calculate total width for centering
        int width = 0;
        // Width is summed per character with the same measure used to advance each character
        // below, so the centring matches the drawn text; a total width of 30 gives startX -15.
        for (char c : text.toCharArray()) {
            width += Minecraft.getInstance().font.width(String.valueOf(c));
        }
        
        int startX = -width / 2;
        
        // Render each character with its gradient color
        for (int i = 0; i < text.length(); i++) {
            // Position runs from 0 up to just under 100. A 5-character name yields 0, 20, 40, 60
            // and 80, so a stop keyed 100 is only interpolated toward and never hit exactly.
            int progress = (int) (((float) i / text.length()) * 100);
            int color = getColorFromStops(faction.getNameplateGradient(), progress);
            
            var charComponent = String.valueOf(text.charAt(i));
            
            // Render character with specified color
            var buffer = Minecraft.getInstance().renderBuffers().bufferSource();
            // Each glyph is drawn without a shadow, with a fixed packed light value, at startX in
            // nameplate space using the pose stack's current matrix.
            Minecraft.getInstance().font.drawInBatch(
                charComponent,
                startX,
                0,
                color,
                false,
                poseStack.last().pose(),
                buffer,
                Font.DisplayMode.NORMAL,
                0,
                15728880
            );
            startX += Minecraft.getInstance().font.width(charComponent);
        }
        
        poseStack.popPose();
    }
    
    private static Faction getFactionForPlayer(Player player) {
        try {
            // A missing capability, a null faction id or an unregistered id all give null, and any
            // exception thrown during the lookup is also turned into null.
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
     * Takes the largest stop key at or below progress and the smallest at or above it, then blends
     * their colours. With stops {0: 0xFF0000, 100: 0x0000FF} and progress 40, localProgress is 0.4
     * and the result is 0x990066.
     */
    private static int getColorFromStops(Map<Integer, Integer> colorStops, int progress) {
        if (colorStops.isEmpty()) return 0xFFFFFF;
        
        // Find the two colors to interpolate between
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
        
        // If we only have one color stop or progress is outside bounds
        if (prevProgress == null) {
            return colorStops.get(nextProgress);
        }
        if (nextProgress == null) {
            return colorStops.get(prevProgress);
        }
        
        // If progress is exactly on a stop
        if (prevProgress.equals(nextProgress)) {
            return colorStops.get(prevProgress);
        }
        
        // Interpolate between two colors
        float range = nextProgress - prevProgress;
        float localProgress = (progress - prevProgress) / range;
        
        return interpolateColor(
            colorStops.get(prevProgress),
            colorStops.get(nextProgress),
            localProgress
        );
    }

    /**
     * Blends each 8-bit channel linearly and truncates toward zero; any alpha bits in the inputs
     * are dropped, so the result holds RGB only.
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
