/*
 * Shows a searchable, scrollable list with one stack per Item from the registry lookup, and
 * records the clicked one as selectedIcon before handing control back to previousScreen. m_7856_
 * fills allItems and filteredItems. m_88315_ refilters lazily whenever the search text changes and
 * draws ten rows starting at scrollOffset. m_6050_ moves that offset, and m_6375_ maps a click
 * back to a row. Drawing and hit-testing share the row geometry constants, so changing the layout
 * on one side alone misaligns clicks. getSelectedIcon still returns currentIcon if no row was ever
 * clicked.
 */
package de.selvevan.originsfactions.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemPickerScreen extends Screen {
    private final Screen previousScreen;
    /**
     * Starts as the icon passed in and is replaced only by a row click in m_6375_.
     */
    private ItemStack selectedIcon;

    private List<ItemStack> allItems = new ArrayList<>();
    private List<ItemStack> filteredItems = new ArrayList<>();

    private EditBox searchBox;
    /**
     * Index into filteredItems of the first drawn row; m_6050_ keeps it between 0 and
     * filteredItems.size() - 10, and every search change resets it to 0.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 25;
    private static final int ITEMS_PER_PAGE = 10;
    private static final int SCROLL_AREA_LEFT = 120;
    private static final int SCROLL_AREA_TOP = 60;

    public ItemPickerScreen(Screen previousScreen, ItemStack currentIcon) {
        super(Component.m_237113_("Select Icon"));
        this.previousScreen = previousScreen;
        this.selectedIcon = currentIcon;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Load all items from registry
        allItems.clear();
        // Clearing allItems first keeps a repeated run of m_7856_ from doubling the list.
        for (Item item : f_96541_.f_91073_.m_9598_()
                .m_175515_(Registries.f_256913_)) {
            allItems.add(new ItemStack(item));
        }
        // filteredItems starts as the full list because lastSearchValue also starts empty, so the
        // first frame sees no change and never calls updateFilter.
        filteredItems.clear();
        filteredItems.addAll(allItems);

        // Search box
        searchBox = new EditBox(f_96547_, 120, 30, 200, 20,
                Component.m_237113_("Search"));
        searchBox.m_94199_(50);
        m_169394_(searchBox);
        m_264313_(searchBox);

        // Done button
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), btn -> m_7379_())
                .m_252794_(10, this.f_96544_ - 30)
                .m_252780_(100)
                .m_253136_());
    }

    /**
     * Holds the search text that filteredItems was last built from; m_88315_ compares against it
     * each frame so updateFilter runs only when the text actually changes.
     */
    private String lastSearchValue = "";

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        m_280273_(guiGraphics);

        // Title
        guiGraphics.m_280137_(f_96547_, "Select Icon", f_96543_ / 2, 10, 0xFFFFFF);

        String currentSearch = searchBox.m_94155_();

        // Update filter if search changed
        if (!currentSearch.equals(lastSearchValue)) {
            lastSearchValue = currentSearch;
            // Resetting the offset keeps visibleStart inside a list that may have shrunk; for
            // example, an offset of 40 against 12 matches would draw nothing.
            scrollOffset = 0;
            updateFilter();
        }

        if(currentSearch.isEmpty()){
            searchBox.m_94167_("Search items...");
        } else {
            searchBox.m_94167_("");
        }

        // Draw items
        int visibleStart = scrollOffset;
        // The page is capped at the end of the list: with 14 matches and offset 8, rows 8 to 13
        // are drawn.
        int visibleEnd = Math.min(scrollOffset + ITEMS_PER_PAGE, filteredItems.size());

        for (int i = visibleStart; i < visibleEnd; i++) {
            ItemStack item = filteredItems.get(i);
            // Rows stack 25 pixels apart from y = 60, so with offset 5 the item at index 7 lands
            // at 60 + 2 * 25 = 110.
            int y = SCROLL_AREA_TOP + (i - visibleStart) * ITEM_HEIGHT;

            // Background
            guiGraphics.m_280509_(SCROLL_AREA_LEFT, y, f_96543_ - 10, y + ITEM_HEIGHT - 1,
                    0xFF8B8B8B);

            // Item icon
            guiGraphics.m_280480_(item, SCROLL_AREA_LEFT + 5, y + 4);

            // Item name and mod
            String itemName = item.m_41786_().getString();
            String modName = getModName(item.m_41720_());

            guiGraphics.m_280488_(f_96547_, itemName, SCROLL_AREA_LEFT + 25, y + 3, 0xFFFFFF);
            guiGraphics.m_280488_(f_96547_, modName, SCROLL_AREA_LEFT + 25, y + 13, 0xAAAAAA);
        }

        searchBox.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        // Simple scrolling with mouse wheel
        int maxScroll = Math.max(0, filteredItems.size() - ITEMS_PER_PAGE);
        // Each wheel event subtracts the truncated delta, so a positive delta moves toward index
        // 0; with 25 matches the offset is clamped to 0..15, and with ten or fewer matches it
        // stays 0.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)scrollDelta));
        return true;
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        // The search box gets the click first, so a click that focuses it never also selects a
        // row.
        if (searchBox.m_6375_(pMouseX, pMouseY, pButton)) {
            return true;
        }

        // Check item clicks
        if (pButton == 0 && pMouseX > SCROLL_AREA_LEFT && pMouseX < f_96543_ - 10 &&
                pMouseY > SCROLL_AREA_TOP && pMouseY < SCROLL_AREA_TOP + ITEMS_PER_PAGE * ITEM_HEIGHT) {

            // Inverts the drawing layout: a click at y = 112 gives (112 - 60) / 25 = 2, plus
            // scrollOffset. The bounds check covers a short last page, where the click area
            // extends past the final row.
            int index = (int)((pMouseY - SCROLL_AREA_TOP) / ITEM_HEIGHT) + scrollOffset;
            if (index >= 0 && index < filteredItems.size()) {
                selectedIcon = filteredItems.get(index).m_41777_();
                m_7379_();
                return true;
            }
        }

        return super.m_6375_(pMouseX, pMouseY, pButton);
    }

    private void updateFilter() {
        // Matching is a case-insensitive substring test on both the display name and the
        // getModName string, so an empty search keeps every item.
        String search = searchBox.m_94155_().toLowerCase();
        filteredItems.clear();

        for (ItemStack item : allItems) {
            String itemName = item.m_41786_().getString().toLowerCase();
            String modName = getModName(item.m_41720_()).toLowerCase();

            if (itemName.contains(search) || modName.contains(search)) {
                filteredItems.add(item);
            }
        }
    }

    public ItemStack getSelectedIcon() {
        return selectedIcon;
    }

    private String getModName(Item item) {
        // Looks the item up again in the same registry that m_7856_ iterates and reads its key; if
        // no key is found, the label falls back to "unknown".
        ResourceKey<Item> key = f_96541_.f_91073_.m_9598_()
                .m_175515_(Registries.f_256913_)
                .m_7854_(item)
                .orElse(null);

        if (key != null) {
            return key.m_135782_().m_135827_();
        }
        return "unknown";
    }

    @Override
    public void m_7379_() {
        // Only logs here; the chosen stack stays in selectedIcon, where getSelectedIcon can still
        // read it after the screen switches back.
        System.out.println("[OriginAssignment] List ID on close: " + System.identityHashCode(selectedIcon));
        this.f_96541_.m_91152_(previousScreen);
    }
}
