// Stand-in for Minecraft 1.20.1: a registry keeping its values in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Never refuses a value; the real registry throws IllegalStateException once it is frozen.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public Holder<T> holder(T value) {
        return new Holder<>(value, m_7854_(value));
    }

    @Override
    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    @Override
    public Optional<ResourceKey<T>> m_7854_(T value) {
        return Optional.ofNullable(ids.get(value)).map(id -> ResourceKey.m_135785_(key, id));
    }

    @Override
    public int m_13562_() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
