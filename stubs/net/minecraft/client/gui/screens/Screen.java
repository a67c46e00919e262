// Stand-in for Minecraft 1.20.1 with Forge: a screen with its widgets. init(Minecraft, w, h) clears the widgets,
// runs init() and posts ScreenEvent.Init.Post; a click goes to the first widget that takes it (which gets the
// focus), typing to the focused widget, Escape closes the screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /**
     * With Forge, Minecraft also posts ScreenEvent.Init.Pre before init(); this stub posts only
     * Init.Post.
     */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        setFocused(null);
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends Renderable> T m_169394_(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    protected void m_169411_(GuiEventListener listener) {
        renderables.remove(listener);
        children.remove(listener);
    }

    protected void m_169413_() {
        renderables.clear();
        children.clear();
    }

    public void m_264313_(GuiEventListener listener) {
        setFocused(listener);
    }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    public List<GuiEventListener> children() {
        return children;
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        // A flat fill here, where Minecraft draws a gradient inside a level and a dirt background
        // outside one.
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void m_86600_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_7861_() {
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; Minecraft first asks shouldCloseOnEsc and also handles Tab
        // navigation.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }
}
