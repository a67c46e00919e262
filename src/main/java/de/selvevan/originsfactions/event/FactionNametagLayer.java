/*
 * A client render layer that draws an extra name tag above each player, coloured along the
 * player's faction gradient. The faction id is read from the entity's persistent data and resolved
 * through the client-side FactionRegistry; without a known faction, the plain name is drawn. The
 * tag is drawn twice: first a faint see-through pass with a background, then an opaque normal
 * pass. applyGradient gives each character its own colour, found by interpolating between the
 * nearest gradient stops in getColorFromStops.
 */
package de.selvevan.originsfactions.event;

import com.mojang.blaze3d.vertex.PoseStack;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public class FactionNametagLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public FactionNametagLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            AbstractClientPlayer entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Drawing goes ahead when m_6052_ is true. Failing that, it needs m_8077_ true, a local
        // player, and m_20280_ to that player below 4096; every other case returns early.
        if (!entity.m_6052_() && (!entity.m_8077_() ||
                (Minecraft.m_91087_().f_91074_ == null ||
                        !(entity.m_20280_(Minecraft.m_91087_().f_91074_) < 4096.0)))) { return; }

        Component component = entity.m_5446_();
        // An empty string means no stored faction id, so the plain component is used.
        String factionId = entity.getPersistentData().m_128461_("originsfactions:faction_id");

        if (!factionId.isEmpty()) {
            Faction faction = FactionRegistry.getFaction(factionId);
            // The gradient applies only when the faction is known on this client and has at least
            // one stop. This also keeps getColorFromStops from receiving an empty map.
            if (faction != null && !faction.getNameplateGradient().isEmpty()) {
                component = applyGradient((MutableComponent) component, faction);
            }
        }

        float bgOpacity = Minecraft.m_91087_().f_91066_.m_92141_(0.25f);
        // Alpha sits in the top byte with RGB left at zero. For example, if m_92141_ yields 0.25,
        // then (int)(0.25 * 255) = 63, giving 0x3F000000.
        int bgColor = ((int)(bgOpacity * 255)) << 24;

        int textWidth = Minecraft.m_91087_().f_91062_.m_92852_(component);
        // This must stay paired with the pop at the end, or later layers inherit this transform.
        poseStack.m_85836_();
        // a layer is drawn in the model's space: undo its offset, flip, scale and body rotation first
        poseStack.m_85837_(0, 1.501, 0);
        poseStack.m_85841_(-1 / 0.9375f, -1 / 0.9375f, 1 / 0.9375f);
        // The angle is taken from the two body-yaw fields blended by partialTick, minus 180
        // degrees.
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_) - 180)));
        poseStack.m_85837_(0, entity.m_20206_() + 0.5, 0);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        // Negative x and y scales flip the axes so the text reads the right way round.
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
        // The see-through pass uses white at alpha 0x20 with the background colour, so a faint tag
        // still shows through blocks. Half the text width is subtracted so the tag is centred.
        Minecraft.m_91087_().f_91062_.m_272077_(
                component,
                -textWidth / 2,
                0,
                0x20FFFFFF,
                false,
                poseStack.m_85850_().m_252922_(),
                buffer,
                Font.DisplayMode.SEE_THROUGH,
                bgColor,
                packedLight
        );
        // The second pass draws -1, which is opaque white, in normal mode with no background, on
        // top of the faint pass.
        Minecraft.m_91087_().f_91062_.m_272077_(component, -textWidth / 2, 0, -1, false,
                poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);
        poseStack.m_85849_();
    }

    /**
     * The component is flattened to plain text, so any existing styling is lost; each character
     * becomes its own coloured child. For "Steve", the length is 5, so the progress values are 0,
     * 20, 40, 60 and 80; the last character never reaches 100.
     */
    private MutableComponent applyGradient(MutableComponent component, Faction faction) {
        String text = component.getString();
        MutableComponent result = Component.m_237119_();

        for (int i = 0; i < text.length(); i++) {
            int progress = (int)((float)i / text.length() * 100);
            int color = getColorFromStops(faction.getNameplateGradient(), progress);
            result.m_7220_(Component.m_237113_(String.valueOf(text.charAt(i)))
                    .m_130938_((style) -> style.m_178520_(color)));
        }

        return result;
    }

    /**
     * Finds the closest stop at or below progress and the closest at or above it, then blends
     * between them. With stops {0:0xFF0000, 100:0x0000FF} and progress 40, prev is 0, next is 100,
     * and local progress is 0.4. An exact match returns that stop's colour. Progress below every
     * stop uses the lowest stop, and above every stop uses the highest. The map must not be empty.
     */
    private static int getColorFromStops(Map<Integer, Integer> colorStops, int progress) {
        Integer prevProgress = null;
        Integer nextProgress = null;

        for (Integer stopProgress : colorStops.keySet()) {
            if (stopProgress <= progress && (prevProgress == null || stopProgress > prevProgress)) {
                prevProgress = stopProgress;
            }
            if (stopProgress >= progress && (nextProgress == null || stopProgress < nextProgress)) {
                nextProgress = stopProgress;
            }
        }

        if (prevProgress == null) {
            return colorStops.get(nextProgress);
        }
        if (nextProgress == null || prevProgress.equals(nextProgress)) {
            return colorStops.get(prevProgress);
        }

        float localProgress = (progress - prevProgress) / (float)(nextProgress - prevProgress);
        return interpolateColor(colorStops.get(prevProgress), colorStops.get(nextProgress), localProgress);
    }

    /**
     * Each 8-bit channel is linearly interpolated and truncated to an int. Blending 0xFF0000 to
     * 0x0000FF at 0.4 gives r = 255 - 255 × 0.4 = 153 and b = 255 × 0.4 = 102, which is 0x990066.
     * Any alpha bits in the inputs are dropped.
     */
    private static int interpolateColor(int color1, int color2, float progress) {
        int r = (int)(((color1 >> 16) & 0xFF) + (((color2 >> 16) & 0xFF) - ((color1 >> 16) & 0xFF)) * progress);
        int g = (int)(((color1 >> 8) & 0xFF) + (((color2 >> 8) & 0xFF) - ((color1 >> 8) & 0xFF)) * progress);
        int b = (int)((color1 & 0xFF) + ((color2 & 0xFF) - (color1 & 0xFF)) * progress);

        return (r << 16) | (g << 8) | b;
    }
}
