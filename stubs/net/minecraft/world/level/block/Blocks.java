// Stand-in for Minecraft 1.20.1: the blocks the mod names (dirt).
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public class Blocks {
    public static final Block f_50493_ = new Block(Items.DIRT);
}
