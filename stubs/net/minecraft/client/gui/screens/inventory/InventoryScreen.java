// Stand-in for Minecraft 1.20.1: the player's inventory screen (its title only).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    public InventoryScreen(Player player) {
        super(Component.m_237113_("Inventory"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only the title is drawn, without Minecraft's slots or player model.
        guiGraphics.m_280137_(f_96547_, f_96539_.getString(), f_96543_ / 2, 10, 0x404040);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
