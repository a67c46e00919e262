// Stand-in for Minecraft 1.20.1: a text style (colour, bold, italic, underline).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * Holds only a colour and format flags, unlike Minecraft's style, which also carries click and
 * hover events, insertion text and a font.
 */
public class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final Integer color;
    private final Set<ChatFormatting> formats;

    private Style(Integer color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Integer getColor() {
        return color;
    }

    public Style m_178520_(int rgb) {
        return new Style(rgb & 0xFFFFFF, formats);
    }

    public Style applyFormat(ChatFormatting format) {
        if (format.m_126664_()) return new Style(format.m_126665_(), formats);
        Set<ChatFormatting> more = EnumSet.copyOf(formats);
        if (format != ChatFormatting.RESET) more.add(format); else more.clear();
        return new Style(format == ChatFormatting.RESET ? null : color, more);
    }

    /** The style of a child: its own settings, the parent's where it has none. */
    public Style inherit(Style parent) {
        Set<ChatFormatting> all = EnumSet.copyOf(parent.formats);
        all.addAll(formats);
        return new Style(color != null ? color : parent.color, all);
    }
}
