// Stand-in for Minecraft 1.20.1: a block type with its item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
    private final Item item;

    public Block(Item item) {
        this.item = item;
    }

    @Override
    public Item m_5456_() {
        return item;
    }
}
