/*
 * Holds the Capability handle for IPlayerFaction, which CapabilityManager resolves from the
 * anonymous token's type argument; providers and commands query through it.
 */
package de.selvevan.originsfactions.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class PlayerFactionCapability {

	public static final Capability<IPlayerFaction> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
	});
}
