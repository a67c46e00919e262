// Stand-in for Minecraft 1.20.1: renders a living entity by drawing each of its layers in the model's space:
// turned by the body rotation, flipped, scaled as a player's (0.9375) and moved down by 1.501.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_))));
        poseStack.m_85841_(-0.9375F, -0.9375F, 0.9375F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        for (RenderLayer<T, M> layer : layers) layer.m_6494_(poseStack, buffer, packedLight, entity, 0, 0, partialTick, 0, 0, 0);
        poseStack.m_85849_();
    }
}
