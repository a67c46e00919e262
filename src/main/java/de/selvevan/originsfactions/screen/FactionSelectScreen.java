/*
 * Lets the player page through the factions in the client's registry, hiding commoners while it
 * has no origins, and pick one. Arrow buttons move a wrapping index, and the Select button is
 * disabled for any faction with no origins. Selecting sends a SetPlayerFactionPacket and opens
 * OriginSelectScreen for that faction, passing allowExit on. When allowExit is false, Escape and
 * close do nothing; otherwise closing first asks the server to turn invulnerability off.
 */
package de.selvevan.originsfactions.screen;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.faction.OriginMetadata;
import de.selvevan.originsfactions.gui.OriginScreenRenderer;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SetPlayerFactionPacket;
import de.selvevan.originsfactions.network.SetPlayerInvulnerablePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class FactionSelectScreen extends Screen {
    private final Screen previousScreen;
    /**
     * Boxed. When false the screen cannot be left by Escape or close, and the value is forwarded
     * to OriginSelectScreen.
     */
    private final Boolean allowExit;

    private Button selectButton;

    /**
     * Index into factions, kept across re-inits.
     */
    private int currentFactionIndex;
    private final List<Faction> factions = new ArrayList<>();

    public FactionSelectScreen(Screen previousScreen) {
        this(previousScreen, true);
    }

    public FactionSelectScreen(Screen previousScreen, Boolean allowExit) {
        super(Component.m_237113_("Select Faction"));
        this.previousScreen = previousScreen;
        this.allowExit = allowExit;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_(); // remove widgets from a previous init
        // Cleared before refilling, because init runs again on resize and would otherwise list
        // every faction twice.
        factions.clear();
        OriginMetadata.loadFromOriginsMod();

        // Makes sure a commoners faction exists before the list is read; it is then hidden while
        // it has no origins.
        FactionRegistry.createCommonersIfNeeded();
        for (Faction faction : FactionRegistry.getAllFactions()) {
            if ("commoners".equals(faction.getId()) && faction.getOriginIds().size() == 0) {
                continue; // skip commoners if no origins are assigned
            }
            factions.add(faction);
        }

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Arrows appear only when there is more than one faction to cycle through.
        if (factions.size() > 1) {
            m_142416_(Button.m_253074_(Component.m_237113_("<"), btn -> previousFaction())
                    .m_252794_(centerX - OriginScreenRenderer.PANEL_WIDTH / 2 - 30, centerY - 20)
                    .m_252780_(20)
                    .m_253136_()
            );
            m_142416_(Button.m_253074_(Component.m_237113_(">"), btn -> nextFaction())
                    .m_252794_(centerX + OriginScreenRenderer.PANEL_WIDTH / 2 + 10, centerY - 20)
                    .m_252780_(20)
                    .m_253136_()
            );
        }

        selectButton = Button.m_253074_(Component.m_237113_("Select"), btn -> selectFaction())
                .m_252794_(centerX - 50, centerY + 100)
                .m_252780_(100)
                .m_253136_();
        m_142416_(selectButton);

        // Sets the button's label, width and enabled state for the faction now at the index.
        updateSelectButton();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int boxX = centerX - OriginScreenRenderer.PANEL_WIDTH / 2;
        int boxY = centerY - OriginScreenRenderer.PANEL_HEIGHT / 2;

        // Clamped at 0 so the title stays on screen when the panel is taller than the window.
        guiGraphics.m_280137_(this.f_96547_, "Choose your Faction", centerX, Math.max(boxY - this.f_96547_.f_92710_ * 2, 0), 0xFFFFFF);

        if (factions.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, "No factions available", centerX, centerY, 0xFF0000);
            // With no factions, the widgets still draw but no panel is shown.
            super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
            return;
        }

        Faction faction = factions.get(currentFactionIndex);

        // origin panel
        OriginScreenRenderer.renderOriginPanel(guiGraphics, boxX, boxY);
        OriginScreenRenderer.renderNamePlate(guiGraphics, this.f_96547_, boxX + 10, boxY + 10, Component.m_237113_(faction.getName()));
        OriginScreenRenderer.renderOriginIcon(guiGraphics, boxX + 15, boxY + 15, faction.getIcon());
        guiGraphics.m_280554_(this.f_96547_, Component.m_237113_(faction.getDescription()), boxX + 15, boxY + 45, 156, 0xCCCCCC);

        // origin amount overlay
        float fontScale = 0.8F;
        int textY = boxY + OriginScreenRenderer.PANEL_HEIGHT - (int)(this.f_96547_.f_92710_ * fontScale) - 10;
        guiGraphics.m_280168_().m_85836_();
        // Translate first and then scale about that point, so text centred at (0,0) lands centred
        // on centerX, textY at 80 % size. The pop below restores the transform for the widgets.
        guiGraphics.m_280168_().m_252880_(centerX, textY, 0);
        guiGraphics.m_280168_().m_85841_(fontScale, fontScale, 1F);

        guiGraphics.m_280137_(this.f_96547_, faction.getOriginIds().size()+" Origins", 0, 0, 0xAAAAAA); // drawn at the local origin (0,0)
        guiGraphics.m_280168_().m_85849_();

        // buttons
        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    public void selectFaction() {
        System.out.println("[Faction] selectFaction called with index " + currentFactionIndex);

        // Guards against an index outside the list, including when the list is empty.
        if (currentFactionIndex < 0 || currentFactionIndex >= factions.size()) {
            System.out.println("[Faction] Index out of bounds: " + currentFactionIndex);
            return;
        }

        Faction faction = factions.get(currentFactionIndex);
        System.out.println("[Faction] Selected: " + faction.getName());
        System.out.println("[Faction] Player: " + f_96541_.f_91074_);

        if (f_96541_.f_91074_ != null) {
            // Sends the faction choice first, then moves on to origin selection for that faction,
            // forwarding previousScreen and allowExit.
            PacketHandler.CHANNEL.sendToServer(new SetPlayerFactionPacket(faction.getId()));
            System.out.println("[Faction] Opening OriginSelectScreen");
            this.f_96541_.m_91152_(new OriginSelectScreen(previousScreen, allowExit, faction));
            System.out.println("[Faction] Screen set");
        } else {
            System.out.println("[Faction] Player is null!");
        }
    }

    // Navigation: previous faction
    private void previousFaction() {
        // Adding size before the modulo keeps the result non-negative: index 0 of 3 gives (0 − 1 +
        // 3) % 3 = 2.
        currentFactionIndex = (currentFactionIndex - 1 + factions.size()) % factions.size();
        updateSelectButton();
    }

    // Navigation: next faction
    private void nextFaction() {
        // Wraps from the last faction to the first: index 2 of 3 gives 3 % 3 = 0.
        currentFactionIndex = (currentFactionIndex + 1) % factions.size();
        updateSelectButton();
    }

    // Update the select button after navigation
    private void updateSelectButton() {
        // An empty list has no current faction to read.
        if (factions.isEmpty()) return;
        int centerX = this.f_96543_ / 2;
        // if no origins, disable button and change text
        if (factions.get(currentFactionIndex).getOriginIds().size() == 0) {
            // Factions without origins get a 150-wide button at centerX − 75, so the longer label
            // stays centred; others get the 100-wide button at centerX − 50.
            selectButton.m_93666_(Component.m_237113_("Faction has no Origins"));
            selectButton.m_93674_(150);
            selectButton.m_252865_(centerX - 75);
            selectButton.f_93623_ = false;
        } else {
            selectButton.m_93666_(Component.m_237113_("Select"));
            selectButton.m_93674_(100);
            selectButton.m_252865_(centerX - 50);
            selectButton.f_93623_ = true;
        }
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_7379_() {
        if (!allowExit) return; // Disable escape key if exit not allowed
        PacketHandler.CHANNEL.sendToServer(new SetPlayerInvulnerablePacket(false)); // reset invulnerability
        f_96541_.m_91152_(previousScreen);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // ESC
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && !allowExit) {
            // m_7379_ makes the same allowExit check for other ways of closing.
            return true; // cancel default behavior (close)
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
