// Stand-in for Minecraft 1.20.1 with Forge: an entity with id, UUID, position, invulnerability, persistent data
// and the capabilities attached (AttachCapabilitiesEvent) when it is created.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Nameable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements Nameable, ICapabilityProvider {
    private final int id;
    private final UUID uuid;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final CompoundTag persistentData = new CompoundTag();
    private boolean invulnerable;
    public double x, y, z;

    protected Entity(int id, UUID uuid) {
        this.id = id;
        this.uuid = uuid;
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<Entity>(this, capabilities));
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public MinecraftServer m_20194_() {
        // Always null here; in Minecraft this returns the server of the entity's level.
        return null;
    }

    public float m_20206_() {
        // A fixed height; Minecraft takes it from the entity's current dimensions.
        return 1.8F;
    }

    public double m_20280_(Entity other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public Component m_5446_() {
        // Only a copy of the name; Minecraft's display name also applies the team formatting and a
        // hover event.
        return m_7755_().m_6881_();
    }

    public boolean m_6052_() {
        return false;
    }

    public String m_6302_() {
        // The name text; Minecraft's base entity gives its UUID string here.
        return m_7755_().getString();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** The ForgeCaps compound: each serializable capability under its key. */
    @SuppressWarnings("unchecked")
    public CompoundTag serializeCaps() {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) caps.m_128365_(key.toString(), ((INBTSerializable<CompoundTag>) s).serializeNBT());
        });
        return caps;
    }

    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag caps) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s && caps.m_128441_(key.toString())) {
                ((INBTSerializable<CompoundTag>) s).deserializeNBT(caps.m_128469_(key.toString()));
            }
        });
    }
}
