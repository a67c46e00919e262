// Stand-in for Minecraft 1.20.1: something that takes mouse and keyboard input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    /**
     * Does nothing by default; Minecraft's interface leaves it abstract.
     */
    default void setFocused(boolean focused) {
    }
}
