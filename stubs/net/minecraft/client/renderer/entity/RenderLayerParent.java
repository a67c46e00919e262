// Stand-in for Minecraft 1.20.1: a renderer that holds render layers.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
}
