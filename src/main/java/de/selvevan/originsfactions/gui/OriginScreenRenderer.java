/*
 * Static drawing helpers for the origin selection screen: the panel, an origin icon, a name plate,
 * an impact badge and wrapped, scaled text. Each texture call sits in a try block, and on an
 * exception it falls back to solid rectangles drawn with m_280509_, which some helpers also log,
 * so a missing texture does not stop the rest of the screen. Callers pass screen coordinates for
 * each element. renderMultilineScaled returns the height it used, so a caller can place the next
 * element below the text.
 */
package de.selvevan.originsfactions.gui;

import io.github.apace100.origins.origin.Impact;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class OriginScreenRenderer {

    // Textures
    private static final ResourceLocation WINDOW_BACKGROUND = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/background.png");
    private static final ResourceLocation WINDOW_BORDER = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/border.png");
    private static final ResourceLocation WINDOW_NAME_PLATE = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/name_plate.png");
    private static final ResourceLocation ORIGINS_ICON = new ResourceLocation("originsfactions", "icon.png");
    private static final ResourceLocation IMPACT_NONE = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/impact/none.png");
    private static final ResourceLocation IMPACT_LOW = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/impact/low.png");
    private static final ResourceLocation IMPACT_MEDIUM = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/impact/medium.png");
    private static final ResourceLocation IMPACT_HIGH = new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/impact/high.png");

    public static final float PANEL_SCALE = 1.0f;
    /**
     * Dimensions are cast to int after scaling: at 1.0 the panel is 176 by 182, and at 0.5 it
     * would be 88 by 91.
     */
    public static final int PANEL_WIDTH = (int) (176 * PANEL_SCALE);
    public static final int PANEL_HEIGHT = (int) (182 * PANEL_SCALE);
    private static final int NAME_PLATE_WIDTH = 150;
    private static final int NAME_PLATE_HEIGHT = 26;

    public static void renderOriginPanel(GuiGraphics guiGraphics, int x, int y) {
        try {
            // The panel size is passed both as the area and as the texture size; the border call
            // comes after the background call.
            guiGraphics.m_280163_(WINDOW_BACKGROUND, x, y, 0, 0, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
            guiGraphics.m_280163_(WINDOW_BORDER, x, y, 0, 0, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
        } catch (Exception e) {
            System.out.println("[OriginScreenRenderer] Exception: " + e.getMessage());
            // The fallback covers the panel, then adds only top and left edges 2 pixels wide, with
            // colors given in ARGB.
            guiGraphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xFF3F3F3F); // Background
            guiGraphics.m_280509_(x, y, x + PANEL_WIDTH, y + 2, 0xFF8B8B8B); // Top border
            guiGraphics.m_280509_(x, y, x + 2, y + PANEL_HEIGHT, 0xFF8B8B8B); // Left border
        }
    }

    // Render the custom icon or fall back to the default one
    public static void renderOriginIcon(GuiGraphics guiGraphics, int x, int y, ItemStack customIcon) {
        // Null stacks, or stacks for which m_41619_ is true, go straight to the default icon
        // without trying the custom one.
        if (customIcon == null || customIcon.m_41619_()) {
            renderDefaultIcon(guiGraphics, x, y);
            return;
        }
        try {
            guiGraphics.m_280480_(customIcon, x, y);
        } catch (Exception e) {
            System.out.println("[OriginScreenRenderer] Failed to load custom Origin icon: " + customIcon.toString());
            System.out.println("[OriginScreenRenderer] Exception: " + e.getMessage());
            renderDefaultIcon(guiGraphics, x, y); // fallback
        }
    }

    public static void renderDefaultIcon(GuiGraphics guiGraphics, int x, int y) {
        try {
            guiGraphics.m_280163_(ORIGINS_ICON, x, y, 0, 0, 16, 16, 16, 16);
        } catch (Exception e) {
            System.out.println("[OriginScreenRenderer] Exception: " + e.getMessage());
            guiGraphics.m_280509_(x, y, x + 16, y + 16, 0xFF555555); // Background
        }
    }

    public static void renderNamePlate(GuiGraphics guiGraphics, Font font, int x, int y, Component name) {

        try {
            guiGraphics.m_280163_(WINDOW_NAME_PLATE, x, y, 0, 0, NAME_PLATE_WIDTH, NAME_PLATE_HEIGHT, NAME_PLATE_WIDTH, NAME_PLATE_HEIGHT);
        } catch (Exception e) {
            // The fallback spans NAME_PLATE_WIDTH + 50 = 200 pixels across and 20 down.
            guiGraphics.m_280509_(x, y, x + NAME_PLATE_WIDTH + 50, y + 20, 0xFF555555); // Background
        }

        // Runs in both branches, placing the name 30 pixels right and 9 pixels down from the
        // plate's corner.
        guiGraphics.m_280614_(font, name, x + 30, y + 9, 0xFFD700, true);
    }

    public static void renderImpactIcon(GuiGraphics guiGraphics, int x, int y, Impact impact) {
        // Any impact other than LOW, MEDIUM or HIGH uses the none texture.
        ResourceLocation texture = switch (impact) {
            case LOW -> IMPACT_LOW;
            case MEDIUM -> IMPACT_MEDIUM;
            case HIGH -> IMPACT_HIGH;
            default -> IMPACT_NONE;
        };

        try {
            // The badge texture is 28 by 8, while the fallback square is 16 by 16.
            guiGraphics.m_280163_(texture, x, y, 0, 0, 28, 8, 28, 8);
        } catch (Exception e) {
            guiGraphics.m_280509_(x, y, x + 16, y + 16, 0xFF555555); // Background
        }
    }

    public static int renderMultilineScaled(
            GuiGraphics guiGraphics,
            Font font,
            int x, int y,
            int maxWidth,
            Component text,
            float fontScale
    ) {
        // The width is divided by the scale; for example, maxWidth 120 at fontScale 0.75 gives
        // 160, so lines split at 160 come back to 120 after scaling.
        int scaledWidth = (int) (maxWidth / fontScale);

        // This call is paired with the one after the loop, and the two must stay balanced around
        // the translate and scale calls between them.
        guiGraphics.m_280168_().m_85836_();

        guiGraphics.m_280168_().m_252880_(x, y, 0);
        guiGraphics.m_280168_().m_85841_(fontScale, fontScale, 1f);

        List<FormattedCharSequence> descLines = font.m_92923_(text, scaledWidth);
        // Lines are drawn from 0 and relY, because x and y were already passed once in the call
        // above.
        int relY = 0;

        for (FormattedCharSequence line : descLines) {
            guiGraphics.m_280649_(font, line, 0, relY, 0xCCCCCC, false);
            relY += font.f_92710_;
        }

        guiGraphics.m_280168_().m_85849_();

        // The height comes back in screen units; for example, 3 lines with an f_92710_ of 9 at
        // scale 0.75 give (int) 20.25 = 20, and empty text gives 0.
        return (int) (descLines.size() * font.f_92710_ * fontScale);
    }
}
