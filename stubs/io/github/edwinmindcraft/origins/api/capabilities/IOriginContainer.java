// Stand-in for the Origins mod (Forge): the origins a player has chosen, one per layer (kept per player UUID,
// in memory, so they stay across a respawn).
package io.github.edwinmindcraft.origins.api.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public interface IOriginContainer {
    void setOrigin(ResourceKey<OriginLayer> layer, ResourceKey<Origin> origin);

    ResourceKey<Origin> getOrigin(ResourceKey<OriginLayer> layer);

    boolean hasAllOrigins();

    boolean hadAllOrigins();

    void synchronize();

    void onChosen(ResourceKey<Origin> origin, boolean isOrb);

    /**
     * Keeps containers in a static map by UUID that is never emptied. The Origins mod attaches the
     * container to the player as a Forge capability.
     */
    static LazyOptional<IOriginContainer> get(Entity entity) {
        if (!(entity instanceof Player player)) return LazyOptional.empty();
        Container container = Container.BY_PLAYER.computeIfAbsent(player.m_20148_(), uuid -> new Container());
        container.player = player;
        return LazyOptional.of(() -> container);
    }

    class Container implements IOriginContainer {
        private static final Map<UUID, Container> BY_PLAYER = new HashMap<>();
        private final Map<ResourceKey<OriginLayer>, ResourceKey<Origin>> origins = new HashMap<>();
        private boolean hadAllOrigins;
        private Player player;

        @Override
        public void setOrigin(ResourceKey<OriginLayer> layer, ResourceKey<Origin> origin) {
            hadAllOrigins = hasAllOrigins();
            origins.put(layer, origin);
        }

        @Override
        public ResourceKey<Origin> getOrigin(ResourceKey<OriginLayer> layer) {
            return origins.get(layer);
        }

        @Override
        public boolean hasAllOrigins() {
            for (OriginLayer layer : OriginsAPI.getLayersRegistry()) {
                var key = ResourceKey.m_135785_(OriginsDynamicRegistries.LAYERS_REGISTRY, OriginsAPI.getLayersRegistry().m_7981_(layer));
                if (!origins.containsKey(key)) return false;
            }
            return true;
        }

        @Override
        public boolean hadAllOrigins() {
            return hadAllOrigins;
        }

        @Override
        public void synchronize() {
        }

        @Override
        public void onChosen(ResourceKey<Origin> origin, boolean isOrb) {
            System.out.println("[Origins] " + player.m_7755_().getString() + " chose origin " + origin.m_135782_()
                    + (isOrb ? " (again)" : ""));
        }
    }
}
