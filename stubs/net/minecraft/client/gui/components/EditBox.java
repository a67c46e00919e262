// Stand-in for Minecraft 1.20.1: a one-line text field; typed text is added at the end when the focused box's
// filter accepts the result within the maximum length (32 by default); Backspace removes the last character.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public EditBox(Font font, int x, int y, int width, int height, @Nullable EditBox previous, Component message) {
        this(font, x, y, width, height, message);
        if (previous != null) m_94144_(previous.m_94155_());
    }

    public void m_94144_(String text) {
        if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94167_(String suggestion) {
        this.suggestion = suggestion;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Accepts any char, including those the real box rejects as not allowed in chat.
        if (!isFocused() || !visible) return false;
        String next = value + codePoint;
        if (next.length() <= maxLength && filter.test(next)) value = next;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled; the real box also handles Delete, the arrow keys, Home, End
        // and the copy and paste shortcuts.
        if (!isFocused() || keyCode != 259 || value.isEmpty()) return false;
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected String describe() {
        String shown = value.isEmpty() && suggestion != null && !suggestion.isEmpty() ? " (suggestion \"" + suggestion + "\")" : "";
        return "edit box \"" + value + "\"" + shown + (isFocused() ? " (focused)" : "");
    }
}
