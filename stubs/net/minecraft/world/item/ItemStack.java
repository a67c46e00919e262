// Stand-in for Minecraft 1.20.1: a stack of an item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_);

    private final Item item;
    private int count = 1;

    public ItemStack(ItemLike item) {
        this.item = item == null ? Items.f_41852_ : item.m_5456_();
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemStack m_41777_() {
        // Copies even an empty stack, unlike Minecraft, which returns the shared empty stack for
        // it.
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        return copy;
    }

    public Component m_41786_() {
        return m_41720_().getName();
    }

    @Override
    public String toString() {
        return count + " " + m_41786_().getString();
    }
}
