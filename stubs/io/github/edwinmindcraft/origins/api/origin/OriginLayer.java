// Stand-in for the Origins mod (Forge): a layer of origins a player chooses one from.
package io.github.edwinmindcraft.origins.api.origin;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record OriginLayer(String name, List<ResourceLocation> origins) {
}
