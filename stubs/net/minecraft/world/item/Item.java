// Stand-in for Minecraft 1.20.1: an item type; its name is derived from its id.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    @Override
    public Item m_5456_() {
        return this;
    }

    public Component getName() {
        // Title-cases the registry path; Minecraft gives the translated description id.
        StringBuilder name = new StringBuilder();
        for (String word : ForgeRegistries.ITEMS.getKey(this).m_135815_().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.m_237113_(name.toString());
    }
}
