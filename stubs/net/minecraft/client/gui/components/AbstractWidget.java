// Stand-in for Minecraft 1.20.1: a widget with bounds, a message, active and focus state; a left click inside an
// active widget clicks it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, LayoutElement {
    protected int x, y, width, height;
    private Component message;
    public boolean f_93623_ = true;
    public boolean visible = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public void m_93674_(int width) {
        this.width = width;
    }

    @Override
    public void m_252865_(int x) {
        this.x = x;
    }

    @Override
    public void m_253211_(int y) {
        this.y = y;
    }

    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Hover state is not tracked; the real render updates it from the mouse position.
        if (visible) guiGraphics.widget(describe(), x, y, width, height);
    }

    protected abstract String describe();

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !visible || button != 0) return false;
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        // No click sound is played; the real widget plays one before calling onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
