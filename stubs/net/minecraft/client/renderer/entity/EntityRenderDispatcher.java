// Stand-in for Minecraft 1.20.1 with Forge: the entity renderers; players by model name ("default", "slim").
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = new LinkedHashMap<>();

    public EntityRenderDispatcher() {
        playerRenderers.put("default", new PlayerRenderer());
        playerRenderers.put("slim", new PlayerRenderer());
    }

    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        return playerRenderers;
    }

    /**
     * Always the identity here; the real dispatcher returns the camera's current orientation.
     */
    public Quaternionf m_253208_() {
        return new Quaternionf();
    }

    public void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ((PlayerRenderer) playerRenderers.get(player.m_108564_())).m_7392_(player, 0, 1, poseStack, buffer, packedLight);
    }
}
