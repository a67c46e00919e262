// Stand-in for Forge 47: posted when an object is created, to attach capability providers to it.
package net.minecraftforge.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> providers;

    /**
     * Forge's constructor takes the object's class and keeps its own map; this stub fills the
     * caller's map.
     */
    public AttachCapabilitiesEvent(T object, Map<ResourceLocation, ICapabilityProvider> providers) {
        this.object = object;
        this.providers = providers;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (providers.putIfAbsent(key, provider) != null) throw new IllegalStateException("Duplicate Capability Key: " + key);
    }
}
