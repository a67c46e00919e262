// Stand-in for the Origins mod: its own choose-origin screen (title only), opened for a player without an origin.
package io.github.apace100.origins.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ChooseOriginScreen extends Screen {
    public ChooseOriginScreen(Screen previous) {
        super(Component.m_237113_("Choose your Origin"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280137_(f_96547_, f_96539_.getString(), f_96543_ / 2, 10, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
