// Stand-in for Minecraft 1.20.1: the items of the stand-in (air, dirt and a handful more).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item DIRT = register("dirt");

    static {
        for (String id : new String[] {"stone", "iron_sword", "book", "feather", "ender_pearl", "blaze_powder",
                "shulker_shell", "cod", "elytra", "cobweb", "phantom_membrane", "orange_wool", "player_head"}) {
            register(id);
        }
    }

    private static Item register(String id) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item());
    }
}
