// Stand-in for Minecraft 1.20.1: a registry of values by id.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends IdMap<T> {
    ResourceLocation m_7981_(T value);

    Optional<ResourceKey<T>> m_7854_(T value);

    T get(ResourceLocation id);
}
