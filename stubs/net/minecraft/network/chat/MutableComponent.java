// Stand-in for Minecraft 1.20.1: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String contents;
    private Style style;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String contents, Style style) {
        this.contents = contents;
        this.style = style;
    }

    @Override
    public String contents() {
        return contents;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    /** Debug text, as Minecraft's: not the text shown. */
    @Override
    public String toString() {
        // Leaves the style out, unlike Minecraft, which adds style= to this text when the style is
        // not empty.
        return "literal{" + contents + "}" + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
    }
}
