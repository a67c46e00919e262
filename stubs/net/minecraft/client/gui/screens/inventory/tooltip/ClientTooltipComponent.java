// Stand-in for Minecraft 1.20.1: one line of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Matrix4f;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;

public interface ClientTooltipComponent {
    int m_142103_();

    default void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffer) {
    }
}
