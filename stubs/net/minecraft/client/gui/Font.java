// Stand-in for Minecraft 1.20.1: the font (lineHeight 9, 6 pixels per character); drawing describes the text,
// its position and the colour of each styled part (#RRGGBB), and whether it shows through walls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    /**
     * Every character counts 6 pixels here, unlike Minecraft's font, which measures each glyph's
     * own width.
     */
    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int m_92852_(FormattedText text) {
        return width(text.getString());
    }

    /** Splits a text into lines of at most maxWidth pixels at spaces and line breaks, keeping each part's style. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        Component component = text instanceof Component c ? c : Component.m_237113_(text.getString());
        List<Part> parts = new ArrayList<>();
        flatten(component, Style.f_131099_, parts);
        String all = component.getString();
        // With maxWidth 100 a line holds at most 16 characters here, where Minecraft would fit the
        // line by glyph widths.
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < all.length() || lines.isEmpty()) {
            int end = Math.min(all.length(), start + maxChars);
            int newline = all.indexOf('\n', start);
            if (newline >= 0 && newline < end) end = newline;
            else if (end < all.length() && all.lastIndexOf(' ', end) > start) end = all.lastIndexOf(' ', end);
            MutableComponent line = Component.m_237119_();
            int offset = 0;
            for (Part part : parts) {
                int from = Math.max(start, offset), to = Math.min(end, offset + part.text.length());
                if (from < to) line.m_7220_(Component.m_237113_(part.text.substring(from - offset, to - offset)).m_130938_(s -> part.style));
                offset += part.text.length();
            }
            lines.add(() -> line);
            start = end < all.length() && (all.charAt(end) == ' ' || all.charAt(end) == '\n') ? end + 1 : end;
            if (start >= all.length()) break;
        }
        return lines;
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        // Nothing is drawn: only a text line is recorded, and shadow, background colour and light
        // are ignored, unlike Minecraft.
        if (buffer instanceof MultiBufferSource.BufferSource source) source.lines.add(describe(text, x, y, color, pose) + (mode == DisplayMode.SEE_THROUGH ? " see-through" : ""));
        return (int) x + m_92852_(text);
    }

    /** One line: the text, where it is after the pose, and the colour of each styled part. */
    public static String describe(Component text, float x, float y, int color, Matrix4f pose) {
        Vector3f at = pose.transformPosition(new Vector3f(x, y, 0));
        StringBuilder line = new StringBuilder("text \"" + text.getString() + "\" at " + Math.round(at.x) + "," + Math.round(at.y));
        List<Part> parts = new ArrayList<>();
        flatten(text, Style.f_131099_, parts);
        if (parts.stream().anyMatch(p -> p.style.getColor() != null)) {
            line.append(" colours");
            Integer last = -1;
            for (Part part : parts) {
                if (part.text.isEmpty()) continue;
                Integer rgb = part.style.getColor() != null ? part.style.getColor() : color & 0xFFFFFF;
                if (rgb.equals(last)) line.append(part.text);
                else line.append(String.format(" #%06X ", rgb)).append(part.text);
                last = rgb;
            }
        } else {
            line.append(String.format(" #%06X", color & 0xFFFFFF));
        }
        return line.toString();
    }

    private record Part(String text, Style style) {
    }

    private static void flatten(Component component, Style parent, List<Part> parts) {
        Style style = component.m_7383_().inherit(parent);
        parts.add(new Part(component.contents(), style));
        for (Component sibling : component.getSiblings()) flatten(sibling, style, parts);
    }
}
