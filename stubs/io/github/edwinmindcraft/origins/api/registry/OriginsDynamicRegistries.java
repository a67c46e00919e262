// Stand-in for the Origins mod (Forge): the keys of its registries.
package io.github.edwinmindcraft.origins.api.registry;

import io.github.edwinmindcraft.apoli.api.power.configuration.ConfiguredPower;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class OriginsDynamicRegistries {
    public static final ResourceKey<Registry<Origin>> ORIGINS_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("origins", "origins"));
    public static final ResourceKey<Registry<OriginLayer>> LAYERS_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("origins", "layers"));
    public static final ResourceKey<Registry<ConfiguredPower<?, ?>>> POWERS_REGISTRY = ResourceKey.m_135788_(new ResourceLocation("apoli", "powers"));
}
