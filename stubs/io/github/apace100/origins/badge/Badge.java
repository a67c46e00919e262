// Stand-in for the Origins mod: a badge shown beside a power, with an optional tooltip text.
package io.github.apace100.origins.badge;

import java.util.ArrayList;
import java.util.List;

import io.github.edwinmindcraft.apoli.api.power.configuration.ConfiguredPower;

import org.joml.Matrix4f;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * A record with a sprite and optional text in this stub, whereas Origins makes Badge an interface
 * with several kinds of badge.
 */
public record Badge(ResourceLocation spriteId, String text) {
    public boolean hasTooltip() {
        return text != null;
    }

    public List<ClientTooltipComponent> getTooltipComponents(ConfiguredPower<?, ?> power, int widthLimit, float time, Font font) {
        List<ClientTooltipComponent> lines = new ArrayList<>();
        for (FormattedCharSequence line : font.m_92923_(Component.m_237113_(text), widthLimit)) {
            lines.add(new ClientTooltipComponent() {
                @Override
                public int m_142103_() {
                    return font.f_92710_ + 1;
                }

                @Override
                public void m_142440_(Font font, int x, int y, Matrix4f pose, MultiBufferSource.BufferSource buffer) {
                    font.m_272077_(line.component(), x, y, 0xFFFFFF, true, pose, buffer, Font.DisplayMode.NORMAL, 0, 15728880);
                }
            });
        }
        return lines;
    }
}
