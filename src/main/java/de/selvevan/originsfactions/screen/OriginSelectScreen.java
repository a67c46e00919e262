/*
 * Shows a client screen where a player picks one origin from the origins of a chosen faction, one
 * origin at a time. The constructor and m_7856_ load an optional faction background image and
 * place the arrow, Select and Back buttons. Each call to m_88315_ redraws the current origin's
 * name, icon, impact, description and visible powers, with their badges, inside a clipped panel
 * that can scroll. m_88315_ stores the measured content height in scrollableContentHeight, and the
 * scroll handler m_6050_ uses it as its upper bound, so scrolling only works after at least one
 * draw. Selecting an origin stores the faction on the player capability and sends packets to the
 * server.
 */
package de.selvevan.originsfactions.screen;

import com.mojang.blaze3d.platform.NativeImage;

import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.OriginMetadata;
import de.selvevan.originsfactions.gui.OriginScreenRenderer;
import de.selvevan.originsfactions.network.C2SForceSetOrigin;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SetPlayerInvulnerablePacket;

import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.origins.badge.Badge;
import io.github.apace100.origins.badge.BadgeManager;
import io.github.edwinmindcraft.apoli.api.power.configuration.ConfiguredPower;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public class OriginSelectScreen extends Screen {
    private final Screen previousScreen;
    /**
     * When false, Escape and m_7379_ keep the player on this screen. Back passes the value on
     * unchanged to FactionSelectScreen.
     */
    private final Boolean allowExit;
    private final Faction selectedFaction;
    private final List<ResourceLocation> originIds;
    /**
     * Index into originIds of the origin on display. The arrow buttons wrap it around both ends of
     * the list.
     */
    private int currentOriginIndex = 0;
    /**
     * Stays null when the faction has no texture location, the file is missing or loading fails,
     * and the default background is then drawn.
     */
    private ResourceLocation backgroundTexture;

    /**
     * Number of pixels the panel content is shifted upward. The scroll handler clamps it to the
     * range 0 to scrollableContentHeight.
     */
    private int scrollOffset = 0;
    /**
     * Rewritten on every draw as the total content height minus the visible area. It goes negative
     * when the content fits, and the clamp in m_6050_ then holds scrollOffset at 0.
     */
    private int scrollableContentHeight = 0;
    /**
     * Pixels moved for each unit of scroll delta.
     */
    private static final int SCROLL_SPEED = 10;

    public OriginSelectScreen(Screen previousScreen, Boolean allowExit, Faction faction) {
        super(Component.m_237115_("origins.screen.choose_origin"));
        this.previousScreen = previousScreen;
        this.allowExit = allowExit;
        this.selectedFaction = faction;
        this.originIds = faction.getOriginIds();
        loadBackgroundTexture();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_();
        if (backgroundTexture == null) loadBackgroundTexture(); // released when the screen was last removed
        
        // With no origins there is nothing to index, so the screen switches straight back to
        // previousScreen and adds no buttons.
        if (originIds.isEmpty()) {
            System.out.println("[OriginSelect] ERROR: No origins in faction!");
            this.f_96541_.m_91152_(previousScreen);
            return;
        }

        // Center the content
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Arrow buttons appear only when there is something to cycle through. Each arrow is 20
        // wide and sits 10 px outside its edge of the panel.
        if (originIds.size() > 1) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> previousOrigin())
                    .m_252794_(centerX - OriginScreenRenderer.PANEL_WIDTH / 2 - 30, centerY - 20)
                    .m_252780_(20)
                    .m_253136_());
            
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> nextOrigin())
                    .m_252794_(centerX + OriginScreenRenderer.PANEL_WIDTH / 2 + 10, centerY - 20)
                    .m_252780_(20)
                    .m_253136_());
        }

        // Select and Back are both 100 wide and share one row below the panel, on either side of
        // the centre.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Select"), button -> selectOrigin())
                .m_252794_(centerX + 20, centerY + 100)
                .m_252780_(100)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> onBack())
                .m_252794_(centerX - 120, centerY + 100)
                .m_252780_(100)
                .m_253136_());
    }

    private void loadBackgroundTexture() {
        // Try to load faction background texture
        if (selectedFaction.getTextureLocation() == null) {
            return;
        }
        
        try {
            // Try to load as external file
            File imageFile = new File(selectedFaction.getTextureLocation().m_135815_());
            // If the file does not exist, nothing is registered and backgroundTexture stays null.
            if (imageFile.exists()) {
                BufferedImage bufferedImage = ImageIO.read(imageFile);
                
                NativeImage nativeImage = new NativeImage(bufferedImage.getWidth(), bufferedImage.getHeight(), false);
                for (int x = 0; x < bufferedImage.getWidth(); x++) {
                    for (int y = 0; y < bufferedImage.getHeight(); y++) {
                        // BufferedImage yields ARGB, NativeImage expects ABGR
                        int argb = bufferedImage.getRGB(x, y);
                        // Keeps alpha and green, and swaps the red and blue bytes. For example,
                        // 0xFF112233 becomes 0xFF332211.
                        int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                        nativeImage.m_84988_(x, y, abgr);
                    }
                }

                DynamicTexture texture = new DynamicTexture(nativeImage);
                // The screen's own client field is not set yet while constructing
                this.backgroundTexture = Minecraft.m_91087_().m_91097_().m_118490_(
                    "originsfactions_bg_" + selectedFaction.getId(),
                    texture
                );
            }
        } catch (Exception e) {
            // Background texture not available - that's okay, we'll just use default background
            System.out.println("[OriginSelect] Failed to load background: " + e.getMessage());
        }
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        // The texture size is passed as the screen size, so the whole image is stretched to cover
        // the screen.
        if (backgroundTexture != null) {
            // Render custom background
            guiGraphics.m_280398_(backgroundTexture, 0, 0, 0, 0.0F, 0.0F, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);
        } else {
            // Render default dark background
            super.m_280273_(guiGraphics);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int boxX = centerX - OriginScreenRenderer.PANEL_WIDTH / 2;
        int boxY = centerY - OriginScreenRenderer.PANEL_HEIGHT / 2;

        // Title
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Choose an Origin"), centerX, Math.max(boxY - this.f_96547_.f_92710_ * 2, 0), 0xFFFFFF);

        if (originIds.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, "No origins available", centerX, centerY, 0xFF0000);
            super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
            return;
        }

        ResourceLocation currentOriginId = originIds.get(currentOriginIndex);
        Origin origin = OriginMetadata.getOriginData(currentOriginId);

        // A missing origin entry draws an error message in place of the panel but still lets the
        // buttons draw and work.
        if (origin == null) {
            guiGraphics.m_280137_(this.f_96547_, "Error loading origin data", centerX, centerY, 0xFF0000);
            guiGraphics.m_280137_(this.f_96547_, "Origin " + currentOriginId + " does not exist!", centerX, centerY + this.f_96547_.f_92710_, 0xFF0000);
            super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
            return;
        }

        // Render origin panel
        OriginScreenRenderer.renderOriginPanel(guiGraphics, boxX, boxY);
        OriginScreenRenderer.renderNamePlate(guiGraphics, this.f_96547_, boxX + 10, boxY + 10, origin.getName());
        OriginScreenRenderer.renderOriginIcon(guiGraphics, boxX + 15, boxY + 15, origin.getIcon());
        OriginScreenRenderer.renderImpactIcon(guiGraphics, boxX + 125, boxY + 19, origin.getImpact());

        // Set scissor for scrollable area
        guiGraphics.m_280588_(boxX, boxY + 40, boxX + OriginScreenRenderer.PANEL_WIDTH, boxY + OriginScreenRenderer.PANEL_HEIGHT - 20);

        // Every piece of content is placed relative to this value, so a larger scrollOffset moves
        // all of it up together. scrollableContentHeight receives the same increments as currentY,
        // so it ends up as the total content height.
        int currentY = boxY + 45 - scrollOffset;
        // Render description
        int contentHeight = OriginScreenRenderer.renderMultilineScaled(
            guiGraphics, this.f_96547_, boxX + 12, currentY, 136, origin.getDescription(), 0.8f);
        currentY += contentHeight;
        scrollableContentHeight = contentHeight;

        currentY += 10; scrollableContentHeight += 10;

        // Render powers
        Map<ResourceLocation, ConfiguredPower<?, ?>> powers = new HashMap<>();
        origin.getValidPowers().forEach(p -> {
            if (p == null) return;
            ConfiguredPower<?, ?> power = p.m_203334_();
        
            if (power == null)
                return;
            
            Optional<ResourceKey<ConfiguredPower<?, ?>>> optKey = p.m_203543_();

            PowerType<?> powerType = power.getPowerType();

            if (powerType == null || powerType.isHidden())
                return;
            if (optKey.isPresent()) {
                ResourceLocation powerId = optKey.get().m_135782_();
                powers.put(powerId, power);
            }
        });

        for (var entry : powers.entrySet()) {
            ResourceLocation powerId = entry.getKey();
            ConfiguredPower<?, ?> power = entry.getValue();

            // Render power name
            var powerType = power.getPowerType();
            Component nameComponent = powerType.getName().m_6881_().m_130944_(ChatFormatting.WHITE, ChatFormatting.UNDERLINE);
            // The width is scaled by 0.8 to match the scale used to draw the name, so the badges
            // start 2 px after the name actually ends.
            int nameWidth = (int)(this.f_96547_.m_92852_(nameComponent) * 0.8f);

            contentHeight = OriginScreenRenderer.renderMultilineScaled(
                guiGraphics, this.f_96547_, boxX + 12, currentY, 136, nameComponent, 0.8f);

            List<Badge> badges = BadgeManager.getPowerBadges(powerId);
            // Render badges
            int badgeStartX = boxX + 12 + nameWidth + 2;
            int badgeIndex = 0;
            for (Badge badge : badges) {             
                // Badges are 9 px squares placed 10 px apart, which leaves a 1 px gap between
                // them. A badge with no sprite falls back to info.png.
                int badgeX = badgeStartX + (10 * badgeIndex);
                int badgeY = currentY - 2;
                ResourceLocation defaultBadge = new ResourceLocation("originsfactions", "textures/gui/badge/info.png");
                if (badge.spriteId() == null) {
                    guiGraphics.m_280163_(defaultBadge, badgeX, badgeY, 0, 0, 9, 9, 9, 9);
                } else {
                    guiGraphics.m_280163_(badge.spriteId(), badgeX, badgeY, 0, 0, 9, 9, 9, 9);
                }
                // The hover test covers the badge's 9 px square, both edges included.
                if (badge.hasTooltip() && 
                    pMouseX >= badgeX && pMouseX <= badgeX + 9 &&
                    pMouseY >= badgeY && pMouseY <= badgeY + 9) {
                    // The clip is lifted so the tooltip can extend outside the panel. Afterwards
                    // the same rectangle is set again so the remaining powers stay clipped.
                    guiGraphics.m_280618_();
                    List<ClientTooltipComponent> badgeTooltip = badge.getTooltipComponents(
                            power, currentY, contentHeight, f_96547_
                    );
                    renderClientTooltip(guiGraphics, pMouseX, pMouseY, badgeTooltip);
                    guiGraphics.m_280588_(boxX, boxY + 40, boxX + OriginScreenRenderer.PANEL_WIDTH, boxY + OriginScreenRenderer.PANEL_HEIGHT - 20);
                }
                badgeIndex++;
            }

            currentY += contentHeight;
            scrollableContentHeight += contentHeight;

            currentY += 4; scrollableContentHeight += 4;

            // Render power description
            contentHeight = OriginScreenRenderer.renderMultilineScaled(
                guiGraphics, this.f_96547_, boxX + 12, currentY, 136, powerType.getDescription(), 0.8f);
            currentY += contentHeight;
            scrollableContentHeight += contentHeight;

            currentY += 10; scrollableContentHeight += 10;
        }
        // Subtracting the visible height leaves how far the content can scroll. For example, 300
        // px of content gives a limit of 178.
        scrollableContentHeight -= 122; // Adjust for scroll area height
        guiGraphics.m_280618_();

        // Render origin index indicator
        if (originIds.size() > 1) {
            float fontScale = 0.8f;
            // The text is placed one scaled line height plus 10 px above the panel's bottom edge.
            int textY = boxY + OriginScreenRenderer.PANEL_HEIGHT - (int) (this.f_96547_.f_92710_ * fontScale) - 10;
            // Push, translate, scale and pop confine the 0.8 scale to this one label. The label is
            // drawn at 0,0, which is centerX after the translate, and shows a 1-based position
            // such as "2 / 5".
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(centerX, textY, 0);
            guiGraphics.m_280168_().m_85841_(fontScale, fontScale, 1.0f);
            guiGraphics.m_280137_(this.f_96547_, (currentOriginIndex + 1) + " / " + originIds.size(), 0, 0, 0xAAAAAA);
            guiGraphics.m_280168_().m_85849_();
        }

        // render scroll bar
        int scrollbarX = boxX + OriginScreenRenderer.PANEL_WIDTH - 20;
        int scrollbarHeight = 132;
        guiGraphics.m_280163_(new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/scroll_bar/slot.png"),
            scrollbarX, boxY + 40, 0, 0, 10, scrollbarHeight, 10, scrollbarHeight);

        // The thumb height is proportional to the visible share of the content, at least 20 and at
        // most 132. For example, a limit of 132 gives 132*132/264 = 66.
        int thumbHeight = Math.min(scrollbarHeight, Math.max(20, scrollbarHeight * scrollbarHeight / (scrollableContentHeight + scrollbarHeight)));
        // render scroll thumb
        System.out.println("scrollOffset: " + scrollOffset);
        System.out.println("scrollableContentHeight: " + scrollableContentHeight);
        System.out.println("scrollbarHeight: " + scrollbarHeight);
        System.out.println("scroll Progress: " + ((float)scrollOffset / scrollableContentHeight));
        // The thumb's position follows scroll progress. With a limit of 132 and an offset of 66,
        // progress is 0.5, so the thumb sits 33 px below the top of the slot.
        int thumbY = boxY + 40 + (scrollableContentHeight == 0 ? 0 : (int)(((float)scrollOffset / scrollableContentHeight) * (scrollbarHeight - thumbHeight)));
        guiGraphics.m_280163_(new ResourceLocation("originsfactions", "textures/gui/sprites/choose_origin/scroll_bar/pressed.png"),
            scrollbarX, thumbY, 0, 0, 10, thumbHeight, 10, thumbHeight);

        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    /**
     * Resetting the offset makes each origin open at the top. The added size keeps the modulo
     * non-negative: index 0 with 3 origins gives (0-1+3)%3 = 2.
     */
    private void previousOrigin() {
        scrollOffset = 0;
        currentOriginIndex = (currentOriginIndex - 1 + originIds.size()) % originIds.size();
    }

    private void nextOrigin() {
        scrollOffset = 0;
        // Wraps from the last index back to 0.
        currentOriginIndex = (currentOriginIndex + 1) % originIds.size();
    }

    private void selectOrigin() {
        ResourceLocation selectedOrigin = originIds.get(currentOriginIndex);
        System.out.println("[OriginSelect] Selected origin: " + selectedOrigin.toString());
        
        // Save faction ID to player capability
        Player player = this.f_96541_.f_91074_;
        if (player != null) {
            String factionId = selectedFaction.getId();
            // The capability is written on the client player only. The server learns of the choice
            // only through the packets below.
            player.getCapability(PlayerFactionCapability.CAPABILITY).ifPresent(cap -> {
                cap.setFactionId(factionId);
            });
        }
        
        // Ask the server to set the origin on the first layer
        var layerRegistry = OriginsAPI.getLayersRegistry();
        // The origin is set on whichever layer the registry iterator returns first, and no packet
        // is sent if that layer has no key.
        OriginLayer layer = layerRegistry.iterator().next();
        ResourceLocation layerKey = layerRegistry.m_7981_(layer);
        if (layerKey != null) {
            PacketHandler.CHANNEL.send(PacketDistributor.SERVER.noArg(), new C2SForceSetOrigin(layerKey, selectedOrigin));
        }
        
        // Disable invulnerability
        PacketHandler.CHANNEL.sendToServer(new SetPlayerInvulnerablePacket(false));
        
        // Return to the previous screen
        this.f_96541_.m_91152_(previousScreen);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        int boxX = centerX - OriginScreenRenderer.PANEL_WIDTH / 2;
        int boxY = centerY - OriginScreenRenderer.PANEL_HEIGHT / 2;

        // Scrolling is handled only while the pointer is over the panel below its header. Outside
        // that area false is returned and the event passes on.
        if (mouseX >= boxX && mouseX <= boxX + OriginScreenRenderer.PANEL_WIDTH &&
            mouseY >= boxY + 45 && mouseY <= boxY + OriginScreenRenderer.PANEL_HEIGHT) {
            // Fractional deltas are truncated, so a delta of 0.05 becomes 0 and changes nothing. A
            // delta of -1 becomes -10, which moves the content 10 px further down the list.
            int scrollDeltaInt = (int)(scrollDelta * SCROLL_SPEED);
            // Scrolling down is allowed only while below the limit, and scrolling up is always
            // allowed. The clamps that follow keep the offset within 0 and the limit, and before
            // the first draw the limit is 0.
            if (scrollOffset < scrollableContentHeight && scrollDeltaInt < 0) {
                scrollOffset -= scrollDeltaInt;
            } else if (scrollDeltaInt > 0) {
                scrollOffset -= scrollDeltaInt;
            }
            scrollOffset = Math.min(this.scrollableContentHeight, scrollOffset);
            scrollOffset = Math.max(0, scrollOffset);
            return true;
        }
        return false;
    }

    public void onBack() {
        // Open FactionSelectScreen
        this.f_96541_.m_91152_(new FactionSelectScreen(previousScreen, allowExit));
    }

    private void renderClientTooltip(GuiGraphics guiGraphics, int pMouseX, int pMouseY, List<ClientTooltipComponent> badgeTooltip) {
        for (ClientTooltipComponent comp : badgeTooltip) {
            comp.m_142440_(this.f_96547_, pMouseX + 15, pMouseY,
                    guiGraphics.m_280168_().m_85850_().m_252922_(),
                    guiGraphics.m_280091_());
            pMouseY += comp.m_142103_();
        }
        guiGraphics.m_280091_().m_109911_();
    }

    @Override
    public void m_7861_() {
        // release the background texture registered for this screen
        if (backgroundTexture != null) this.f_96541_.m_91097_().m_118513_(backgroundTexture);
        // Clearing the field makes m_7856_ load and register the texture again if the screen is
        // shown once more.
        backgroundTexture = null;
    }

    @Override
    public void m_7379_() {
        // When exit is not allowed this does nothing, so the player stays on the screen and keeps
        // invulnerability.
        if (!allowExit) return;
        PacketHandler.CHANNEL.sendToServer(new SetPlayerInvulnerablePacket(false));
        this.f_96541_.m_91152_(previousScreen);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed when exit is not allowed, and every other key goes to the default
        // handling.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && !allowExit) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
