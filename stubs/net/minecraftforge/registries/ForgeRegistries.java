// Stand-in for Forge 47: the item registry (also the level's Registries.ITEM); unknown ids give air.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ForgeRegistries {
    public static final ItemRegistry ITEMS = new ItemRegistry();

    public static class ItemRegistry extends MappedRegistry<Item> implements IForgeRegistry<Item> {
        ItemRegistry() {
            super(Registries.f_256913_);
        }

        @Override
        public Item getValue(ResourceLocation key) {
            Item item = get(key);
            return item != null ? item : Items.f_41852_;
        }

        @Override
        public ResourceLocation getKey(Item value) {
            return m_7981_(value);
        }
    }

    static {
        // Forge fills the registry during its registration events; this stub fills it by loading
        // the vanilla Items class.
        try {
            Class.forName(Items.class.getName()); // registers the items
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
