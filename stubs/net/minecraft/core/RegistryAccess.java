// Stand-in for Minecraft 1.20.1: access to the registries of a level (here the item registry).
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        if (key.equals(Registries.f_256913_)) return (Registry<E>) ForgeRegistries.ITEMS;
        throw new IllegalStateException("Missing registry: " + key);
    }
}
