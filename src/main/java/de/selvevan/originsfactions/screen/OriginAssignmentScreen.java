/*
 * Lets the player toggle origin ids in a list supplied by the caller, edited in place so the
 * caller sees every change without anything being returned. m_7856_ collects registry origins with
 * a non-empty name into availableOrigins. updateFilteredList then narrows them by search text and
 * the BaseFilter mode and builds one toggle button per survivor. Those buttons are kept in
 * originsButtons rather than passed to m_142416_, so m_88315_ positions and draws them by hand and
 * m_6375_ forwards clicks to them. Every toggle, filter change or search edit rebuilds the whole
 * button list.
 */
package de.selvevan.originsfactions.screen;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.Origin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class OriginAssignmentScreen extends Screen {
    private final Screen previousScreen;
    /**
     * This is the same list instance the caller passed in; the additions and removals made here
     * are the screen's output.
     */
    private final List<ResourceLocation> selectedOrigins;

    private Map<ResourceLocation, Origin> availableOrigins = new HashMap<>();
    private Map<ResourceLocation, Origin> filteredOrigins = new HashMap<>();

    private EditBox searchBox;
    private enum BaseFilter{
        AllOrigins, UnassignedOrigins, SelectedOrigins;

        /**
         * values() is cached once, and next() wraps modulo its length, cycling AllOrigins,
         * UnassignedOrigins, SelectedOrigins and back to AllOrigins.
         */
        private static final BaseFilter[] vals = values();
        public BaseFilter next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    /**
     * Opens in UnassignedOrigins mode, so the first build already applies the commoners filter.
     */
    private BaseFilter showFilter = BaseFilter.UnassignedOrigins;

    private final List<Button> originsButtons = new ArrayList<>();
    private Button filterButton;

    /**
     * Pixel offset subtracted from each button's y; it changes by SCROLL_SPEED per wheel unit.
     */
    private int scrollOffset = 0;
    private static final int SCROLL_SPEED = 10;


    public OriginAssignmentScreen(Screen previousScreen, List<ResourceLocation> selectedOrigins) {
        super(Component.m_237113_("Select Origins"));
        this.previousScreen = previousScreen;
        this.selectedOrigins = selectedOrigins;
        System.out.println("[OriginAssignment] Received list ID: " + System.identityHashCode(this.selectedOrigins));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int centerX = this.f_96543_ / 2;

        //search box
        searchBox = new EditBox(f_96547_, centerX - 100, 30, 200, 20, Component.m_237113_("Search"));
        m_142416_(searchBox);

        // Load available origins
        Registry<Origin> originRegistry = OriginsAPI.getOriginsRegistry();
        for (Origin origin : originRegistry) {
            ResourceLocation key = originRegistry.m_7981_(origin);
            // Origins whose name string is empty are left out, so they can never be listed or
            // toggled here.
            if (key != null && !origin.getName().getString().isEmpty()) {
                availableOrigins.put(key, origin);
            }
        }

        updateFilteredList();
    }

    private void updateFilteredList() {
        // After m_169413_, only the search box and the Done button are passed to m_142416_ again;
        // the origin buttons go into originsButtons instead.
        this.m_169413_();
        originsButtons.clear();
        m_142416_(searchBox);

        // The search is case-insensitive on the origin's display name, and an empty text matches
        // every origin.
        String searchText = searchBox.m_94155_().toLowerCase();
        filteredOrigins.clear();

        // If commoners still comes back null, the switch below stops filtering in
        // UnassignedOrigins mode and every match is shown.
        FactionRegistry.createCommonersIfNeeded();
        Faction commoners = FactionRegistry.getFaction("commoners");
        if(commoners == null) {
            System.out.print("[OriginAssigment] failed to get commoners faction");
        }

        for(Map.Entry<ResourceLocation, Origin> entry : availableOrigins.entrySet()){
            Origin origin = entry.getValue();
            if(origin.getName().getString().toLowerCase().startsWith(searchText)){
                filteredOrigins.put(entry.getKey(), origin);
            }
        }

        for (Map.Entry<ResourceLocation, Origin> entry : availableOrigins.entrySet()) {
            Origin origin = entry.getValue();
            if (origin.getName().getString().toLowerCase().contains(searchText)) {
                filteredOrigins.put(entry.getKey(), origin);
            }
        }

        int itemWidth = 200;
        for (Map.Entry<ResourceLocation, Origin> entry : filteredOrigins.entrySet()) {
            ResourceLocation originId = entry.getKey();
            Origin origin = entry.getValue();

            // UnassignedOrigins keeps only ids for which the commoners faction's hasOriginId
            // returns true. SelectedOrigins keeps only ids in selectedOrigins. AllOrigins keeps
            // everything that passed the search.
            switch (showFilter) {
                case UnassignedOrigins:
                    if (commoners != null && !commoners.hasOriginId(originId)) {
                        continue;
                    }
                    break;
                case SelectedOrigins:
                    if (!selectedOrigins.contains(originId)) {
                        continue;
                    }
                    break;
                default:
                    break;
            }

            boolean selected = selectedOrigins.contains(originId);

            // The label gets a check-mark prefix when the origin is selected; buttons get no
            // position here because m_88315_ places them every frame.
            Button button = Button.m_253074_(
                            Component.m_237113_(selected ? "✓ " : "  ").m_7220_(origin.getName()),
                            btn -> {
                                if (selectedOrigins.contains(originId)) {
                                    selectedOrigins.remove(originId);
                                } else {
                                    selectedOrigins.add(originId);
                                }
                                // Rebuilding right away refreshes the check marks and, in
                                // SelectedOrigins mode, drops a button as soon as its origin is
                                // deselected.
                                updateFilteredList();
                            }
                    ).m_252780_(itemWidth).m_253136_();

            originsButtons.add(button);
        }

        m_142416_(Button.m_253074_(Component.m_237113_("Done"), btn -> m_7379_())
                .m_252794_(10, this.f_96544_ - 30)
                .m_252780_(100)
                .m_253136_());
    }

    /**
     * Starts empty to match the empty search box, so the first frame triggers no extra rebuild.
     */
    private String lastSearchValue = "";

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        m_280273_(guiGraphics);
        int centerX = this.f_96543_ / 2;

        guiGraphics.m_280137_(f_96547_, "Select Origins (" + selectedOrigins.size() + " selected)", this.f_96543_ / 2, 10, 0xFFFFFF);

        String buttonText = "error";
        switch (showFilter){
            case UnassignedOrigins:
                buttonText = "Only Unassigned";
                break;
            case SelectedOrigins:
                buttonText = "Selected Origins";
                break;
            case AllOrigins:
                buttonText = "All Origins";
                break;
            default:
                buttonText = "error";
        }

        // The filter button is removed and recreated every frame so its label follows showFilter;
        // clicking it advances the mode and rebuilds the list.
        m_169411_(filterButton); // the one added on the last frame
        filterButton = m_142416_(Button.m_253074_(Component.m_237113_(buttonText), btn -> {
                    showFilter = showFilter.next();
                    updateFilteredList();
                })
                .m_252794_(centerX + 120, 30)
                .m_252780_(120)
                .m_253136_());

        //check for search changes
        String currentSearch = searchBox.m_94155_();

        if(!currentSearch.equals(lastSearchValue)){
            lastSearchValue = currentSearch;
            scrollOffset = 0;
            // Resetting scrollOffset puts the shorter result list back at its top.
            updateFilteredList();
        }

        if(currentSearch.isEmpty()){
            searchBox.m_94167_("Search origins...");
        } else {
            searchBox.m_94167_("");
        }

        int itemWidth = 200;
        // Buttons sit in a 200-pixel column centred on the screen, 25 pixels apart from y = 60, so
        // the third one is drawn at 60 + 50 - scrollOffset.
        int x = this.f_96543_ / 2 - itemWidth / 2;
        int y = 60;

        // m_280588_ and m_280618_ bracket the button drawing with the column bounds x..x+200 by
        // 60..screen height.
        guiGraphics.m_280588_(x, y, x + itemWidth, this.f_96544_);

        for (Button button : originsButtons) {
            button.m_264152_(x, y - scrollOffset);
            button.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
            y += 25;
        }

        guiGraphics.m_280618_();


        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        int centerX = this.f_96543_ / 2;
        int boxX = centerX - 100;
        int boxY = 60;

        // The wheel only acts inside a box 176 wide and 40 * 4 + 22 = 182 tall, starting at the
        // list's top-left, which is narrower than the 200-pixel column; elsewhere the method
        // returns false.
        if(mouseX >= boxX && mouseX <= boxX+176 && mouseY >= boxY && mouseY <= boxY + 40 * 4 + 22){
            int scrollDeltaInt = (int) (scrollDelta * SCROLL_SPEED);
            if(scrollDeltaInt < 0) {
                // A negative delta adds 10 per unit only while the offset is below 40 pixels per
                // filtered origin, for example below 480 for 12 origins. A positive delta
                // subtracts, and the result is then floored at 0.
                if(scrollOffset < filteredOrigins.size() * 40)
                    scrollOffset -= scrollDeltaInt;
            } else {
                scrollOffset -= scrollDeltaInt;
            }
            scrollOffset = Math.max(0, scrollOffset);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int itemWidth = 200;
        int x = this.f_96543_ / 2 - itemWidth / 2;
        int y = 60;

        // Clicks inside the column go to the origin buttons in list order, and the first one to
        // accept ends handling; any other click falls through to super.
        if(mouseX >= x && mouseX <= x+itemWidth && mouseY >= y && mouseY <= this.f_96544_){
            for(Button b : originsButtons) {
                if (b.m_6375_(mouseX, mouseY, button)) {
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Logs the list identity and size for comparison with the constructor's log, then passes
        // previousScreen to m_91152_; nothing is handed back because selectedOrigins was edited in
        // place.
        System.out.println("[OriginAssignment] List ID on close: " + System.identityHashCode(selectedOrigins) +
                " Size: " + selectedOrigins.size());
        this.f_96541_.m_91152_(previousScreen);
    }
}
