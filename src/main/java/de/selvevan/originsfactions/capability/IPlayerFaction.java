/*
 * Contract for one player's faction state: a possibly null faction id and its CompoundTag round
 * trip.
 */
package de.selvevan.originsfactions.capability;

import net.minecraft.nbt.CompoundTag;

public interface IPlayerFaction {
	public String getFactionId();
	public void setFactionId(String factionId);
	public CompoundTag serializeNBT();
	public void deserializeNBT(CompoundTag tag);
}
