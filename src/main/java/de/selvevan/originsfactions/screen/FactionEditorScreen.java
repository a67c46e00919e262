/*
 * A client form for creating or editing a faction: id, name, description, friendly-fire flag, icon
 * and origin list. Init builds all widgets and runs again on resize, so each rebuild carries the
 * typed text over from the old boxes. Icon and origin choices open child screens that later return
 * here; tick copies the picked icon back once this screen is current again. Create sends a
 * CreateFactionPacket and leaves the form, while Save sends a SaveFactionPacket and stays open.
 */
package de.selvevan.originsfactions.screen;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.network.CreateFactionPacket;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SaveFactionPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FactionEditorScreen extends Screen {

    /**
     * Fallback picture drawn in the icon spot while no item is chosen.
     */
    private final static ResourceLocation ORIGINS_ICON = new ResourceLocation("originsfactions", "icon.png");

    private final Screen previousScreen;
    private Button saveEditButton;

    // editBoxes
    private EditBox factionIdInput, factionNameInput, factionDescInput;

    // values
    private ItemStack selectedIcon = new ItemStack(Items.f_41852_);
    /**
     * Sent as-is with either packet; the origin screen receives this same list object.
     */
    private List<ResourceLocation> selectedOrigins = new ArrayList<>();


    private final String editingFactionId; // null if creating new
    /**
     * Chooses between the create and save paths and whether the icon and origin buttons exist. It
     * is set apart from editingFactionId, which the title uses instead.
     */
    private final boolean isNew;
    private final String initialName, initialDesc;
    /**
     * Boxed; flipped by the button and sent unchanged with create or save.
     */
    private Boolean friendlyFire;
    private Button friendlyFireButton;
    /**
     * Y position at which render draws the "Friendly Fire" label, set in init so the label lines
     * up with the button.
     */
    private Integer friendlyFireY;

    /**
     * Non-null only while an icon pick is pending; tick reads it once and then clears it.
     */
    private ItemPickerScreen pickerScreen;


    public FactionEditorScreen(Screen previousScreen) {
        // Defaults for a new faction: no id, empty name and description, empty icon, no origins,
        // friendly fire off.
        this(previousScreen, null, true, "", "", null, null, false);
    }
    public FactionEditorScreen(Screen previousScreen, String editingFactionId, boolean isNew, String name, String desc, ItemStack icon, List<ResourceLocation> originIds, Boolean friendlyFire) {
        super(Component.m_237113_(isNew ? "Create Faction" : "Edit Faction"));
        this.previousScreen = previousScreen;

        this.editingFactionId = editingFactionId;
        this.isNew = isNew;

        this.initialName = name;
        this.initialDesc = desc;
        this.friendlyFire = friendlyFire;
        this.selectedIcon = icon != null ? icon : new ItemStack(Items.f_41852_);
        // Copies the caller's list, so edits made here leave the caller's list unchanged.
        this.selectedOrigins = originIds != null ? new ArrayList<>(originIds) : new ArrayList<>();
    }

    @Override
    protected void m_7856_() {
        // Widgets are rebuilt from scratch on every init, using the current width and height.
        super.m_7856_();
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int boxWidth = this.f_96543_ / 2;
        int boxHeight = this.f_96547_.f_92710_ * 20;
        // With a font height of 9, boxHeight is 180 and boxY is centerY − 90; it only sets where
        // the form starts.
        int boxY = centerY - boxHeight / 2;

        int nextY = boxY;

        EditBox previousDesc = factionDescInput; // null on the first init

        // With a font height of 9, 9 × 1.5 = 13.5, which the cast truncates to 13.
        int itemHeight = (int) (this.f_96547_.f_92710_ * 1.5f);
        // create factionIdInput
        factionIdInput = new EditBox(this.f_96547_, centerX - boxWidth / 2, nextY, boxWidth, itemHeight, factionIdInput, Component.m_237113_("Faction id"));
        factionIdInput.m_94167_("Faction id");
        // Empty text passes, so the field can be cleared. "my_faction-2" is accepted, while "My
        // Faction" is rejected because of its capitals and space.
        factionIdInput.m_94153_(input -> input.matches("^[a-z0-9_-]*$")); // restrict characters
        m_142416_(factionIdInput);

        nextY += itemHeight + 10;

        // create factionNameInput
        itemHeight = (int) (this.f_96547_.f_92710_ * 1.5f);
        // Like the id box, this one is given the old box so its text survives a re-init; on the
        // first init that argument is null.
        factionNameInput = new EditBox(this.f_96547_, centerX - boxWidth / 2, nextY, boxWidth, itemHeight, factionNameInput, Component.m_237113_("Faction Name"));
        m_142416_(factionNameInput);

        nextY += itemHeight + 5;

        // create factionDescInput
        itemHeight = (int) (this.f_96547_.f_92710_*1.5f + this.f_96547_.f_92710_ * 4);
        // Description box is 5.5 lines tall: with a font height of 9, 13.5 + 36 = 49.5, cast to
        // 49.
        factionDescInput = new EditBox(this.f_96547_, centerX - boxWidth / 2, nextY, boxWidth, itemHeight, Component.m_237113_("Description"));
        factionDescInput.m_94167_("Description");
        factionDescInput.m_94199_(256); // set a max length for description
        if (previousDesc != null) factionDescInput.m_94144_(previousDesc.m_94155_()); // after the max length, which a copy made in the constructor would not have
        m_142416_(factionDescInput);

        nextY += itemHeight + 5;

        friendlyFireY = nextY + 5; // y offset for friendly fire text
        this.friendlyFireButton = Button.m_253074_(
                Component.m_237113_(friendlyFire ? "enabled" : "disabled"),
                btn -> {
                    // Flips the flag and relabels in the same click, so the label always matches
                    // the value that will be sent.
                    friendlyFire = !friendlyFire;
                    friendlyFireButton.m_93666_(Component.m_237113_(friendlyFire ? "enabled" : "disabled"));
                }
        ).m_252794_(centerX + 5, nextY).m_252780_(boxWidth / 2 - 5).m_253136_();
        m_142416_(friendlyFireButton);

        nextY += this.f_96547_.f_92710_ + 15;

        // create selectIcon
        if (!isNew) {
            // The icon and origin pickers exist only when editing; a new faction is sent with the
            // icon and origins given to the constructor.
            m_142416_(
                    Button.m_253074_(Component.m_237113_("Select Icon"),
                            btn -> {
                                // The picker is kept so tick can read its selection after it hands
                                // control back.
                                pickerScreen = new ItemPickerScreen(this, selectedIcon);
                                this.f_96541_.m_91152_(pickerScreen);
                            }).m_252794_(centerX + 5, nextY).m_252780_(boxWidth / 2 - 5).m_253136_()
            );

            // create selectOrigins
            m_142416_(
                    Button.m_253074_(Component.m_237113_("Select Origins"),
                            btn -> {
                                // Hands over the same list object, not a copy, so any change made
                                // to it there is seen here and sent on save.
                                this.f_96541_.m_91152_(new OriginAssignmentScreen(this, selectedOrigins));
                            }).m_252794_(centerX - boxWidth / 2, nextY).m_252780_(boxWidth / 2 - 5).m_253136_()
            );
        }

        // create saveEditButton
        if (isNew) {
            // Create and Save share one position; only the label and the action differ.
            saveEditButton = Button.m_253074_(Component.m_237113_("Create"), btn -> createFaction())
                    .m_252794_(centerX - 100, centerY + 100)
                    .m_252780_(100)
                    .m_253136_();
        } else {
            saveEditButton = Button.m_253074_(Component.m_237113_("Save"), btn -> saveFaction())
                    .m_252794_(centerX - 100, centerY + 100)
                    .m_252780_(100)
                    .m_253136_();
        }
        m_142416_(saveEditButton);

        // create cancelButton
        m_142416_(
                Button.m_253074_(Component.m_237113_("Cancel"), btn -> m_7379_())
                        .m_252794_(centerX, centerY + 100).m_252780_(100).m_253136_()
        );

        // Fills the fields from the initial values only on the first init of an edit, so later
        // inits keep whatever the user typed.
        if (!isNew && previousDesc == null) {
            factionIdInput.m_94144_(editingFactionId);
            factionNameInput.m_94144_(initialName);
            factionDescInput.m_94144_(initialDesc);
        }

        System.out.println("[FactionEditor] List ID: " + System.identityHashCode(selectedOrigins));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int boxWidth = this.f_96543_ / 2;
        int boxHeight = this.f_96547_.f_92710_ * 20;
        // The title drawn below depends on editingFactionId, while the constructor's title and the
        // button choice depend on isNew.
        int boxY = centerY - boxHeight / 2;

        // title
        guiGraphics.m_280137_(this.f_96547_, editingFactionId != null ? "Edit Faction" : "Create Faction", centerX, boxY - (int)(this.f_96547_.f_92710_ * 1.5f), 0xFFFFFF);

        // show the suggestion text only while the input is empty
        if (factionIdInput.m_94155_().isEmpty()) {
            factionIdInput.m_94167_("Faction id");
        } else {
            factionIdInput.m_94167_("");
        }
        if (factionNameInput.m_94155_().isEmpty()) {
            factionNameInput.m_94167_("Faction name");
        } else {
            factionNameInput.m_94167_("");
        }
        if (factionDescInput.m_94155_().isEmpty()) {
            factionDescInput.m_94167_("Faction description");
        } else {
            factionDescInput.m_94167_("");
        }

        // draw selectedIcon
        if (selectedIcon != null && !selectedIcon.m_41619_()) {
            guiGraphics.m_280480_(selectedIcon, 10, 20);
        } else {
            // A null or empty icon falls back to the 16×16 mod icon at the same spot.
            guiGraphics.m_280163_(ORIGINS_ICON, 10, 20, 0.0F, 0.0F, 16, 16, 16, 16);
        }

        // render friendly fire label
        guiGraphics.m_280056_(this.f_96547_, "Friendly Fire", centerX - boxWidth / 2, friendlyFireY, 0xFFFFFF, false);

        // render selectedOrigins amount
        guiGraphics.m_280137_(
                this.f_96547_,
                "Selected Origins: " + selectedOrigins.size(),
                this.f_96543_ / 2,
                this.f_96544_ / 2 + 70,
                0xAAAAAA
        );

        // Widgets are drawn last so they sit above the background and labels.
        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        // apply selectedIcon when minecraft screen swapped to this
        if (pickerScreen != null && this.f_96541_.f_91080_ == this) {
            // This screen being current again means the picker has closed; the chosen icon is
            // copied over once.
            this.selectedIcon = pickerScreen.getSelectedIcon();
            pickerScreen = null; // prevent repeated updates
        }
    }

    private void createFaction() {
        String id = factionIdInput.m_94155_();
        String name = factionNameInput.m_94155_();
        String desc = factionDescInput.m_94155_();

        // An empty name aborts with no message, but an empty id still passes.
        if (name.isEmpty()) return;

        PacketHandler.CHANNEL.sendToServer(new CreateFactionPacket(
                id,
                name,
                desc,
                selectedOrigins,
                selectedIcon,
                friendlyFire
        ));
        // The screen leaves the editor right after sending, without waiting for a reply.
        System.out.println("[FactionEditor] Sent create faction request!");

        // Close
        this.f_96541_.m_91152_(previousScreen);
    }

    private void saveFaction() {
        String id = factionIdInput.m_94155_();
        String name = factionNameInput.m_94155_();
        String desc = factionDescInput.m_94155_();
        // Checks that the client's registry still holds the faction under the id the editor opened
        // with; otherwise nothing is sent.
        Faction faction = FactionRegistry.getFaction(editingFactionId);
        if (faction == null) {
            System.out.println("[FactionEditor] Cannot save, faction no longer exists: " + editingFactionId);
            return;
        }

        // Sends both the id the editor opened with and the id now typed, so a changed id is
        // distinguishable from the one being edited.
        PacketHandler.CHANNEL.sendToServer(new SaveFactionPacket(
                editingFactionId, // oldFactionId
                id,
                name,
                desc,
                selectedOrigins,
                selectedIcon,
                friendlyFire
        ));
        // Unlike create, the editor stays open after saving.
        System.out.println("[FactionEditor] Sent save faction request!");
    }

    @Override
    public void m_7379_() {
        // Returns to the screen that opened this one; the Cancel button goes through here too.
        f_96541_.m_91152_(previousScreen);
    }

}
