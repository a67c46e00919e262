// Stand-in for Minecraft 1.20.1: draws GUI elements by describing each one as a line (text with its position after
// the pose, images and items by id); fills and scissors draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource(lines);

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return font.m_272077_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text == null ? 0 : m_280614_(font, Component.m_237113_(text), x, y, color, shadow);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280614_(font, text.component(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    /**
     * u, v and the texture size are ignored; the real blit uses them to choose the drawn region of
     * the texture.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        lines.add("image " + minecraft.m_91097_().describe(texture) + " at " + at(x, y) + " " + width + "x" + height);
    }

    /**
     * blitOffset is dropped; the real method uses it as the z depth.
     */
    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        m_280163_(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        lines.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " at " + at(x, y));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    public void m_280618_() {
    }

    /** A widget: its kind, label, bounds and state. */
    public void widget(String description, int x, int y, int width, int height) {
        lines.add(description + " at " + at(x, y) + " " + width + "x" + height);
    }

    private String at(int x, int y) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        return Math.round(at.x) + "," + Math.round(at.y);
    }
}
