/*
 * Plain IPlayerFaction holding only the faction id, which stays null until it is set or loaded.
 */
package de.selvevan.originsfactions.capability;

import net.minecraft.nbt.CompoundTag;

public class PlayerFaction implements IPlayerFaction {

	private String factionId;

	@Override
	public String getFactionId() {
		return factionId;
	}

	@Override
	public void setFactionId(
			String factionId) {
		this.factionId = factionId;
	}

	@Override
	public CompoundTag serializeNBT() {
		CompoundTag tag = new CompoundTag();
		// A null id adds nothing, so the returned tag is empty.
		if (factionId != null) {
			tag.m_128359_("faction_id", factionId);
		}
		return tag;
	}

	@Override
	public void deserializeNBT(CompoundTag tag) {
		// The field changes only when the faction_id check passes; otherwise it keeps its earlier
		// value.
		if (tag.m_128441_("faction_id")) {
			factionId = tag.m_128461_("faction_id");
		}
	}
}
