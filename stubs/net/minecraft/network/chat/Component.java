// Stand-in for Minecraft 1.20.1: a chat text with a style and styled siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    String contents();

    Style m_7383_();

    List<Component> getSiblings();

    default MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(contents(), m_7383_());
        getSiblings().forEach(sibling -> copy.m_7220_(sibling.m_6881_()));
        return copy;
    }

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(contents());
        getSiblings().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, Style.f_131099_);
    }

    /**
     * Here the key itself is the text; in Minecraft the key is looked up in the language file.
     */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, Style.f_131099_);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
