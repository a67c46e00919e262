/*
 * Gives its owner one lazily built PlayerFaction, exposed only for CAPABILITY, and forwards tag
 * saving and loading to that same object.
 */
package de.selvevan.originsfactions.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class PlayerFactionProvider implements ICapabilitySerializable<CompoundTag> {

	/**
	 * Created on first resolve and reused after that, so capability reads, writes and
	 * serialization share one instance.
	 */
	private final LazyOptional<IPlayerFaction> instance = LazyOptional.of(PlayerFaction::new);

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap,
			Direction side) {
		// Empty for any other capability; side is ignored.
		return PlayerFactionCapability.CAPABILITY.orEmpty(cap, instance.cast());
	}

	@Override
	public CompoundTag serializeNBT() {
		// Throws IllegalStateException once the LazyOptional has been invalidated, as does loading
		// below.
		return instance.orElseThrow(IllegalStateException::new).serializeNBT();
	}

	@Override
	public void deserializeNBT(CompoundTag nbt) {
		instance.orElseThrow(IllegalStateException::new).deserializeNBT(nbt);
	}
}
