/*
 * Mod entry point built by the mod loader; the constructor hands the mod event bus to
 * PacketHandler.register so packets are registered during loading.
 */
package de.selvevan.originsfactions;

import de.selvevan.originsfactions.network.PacketHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(OriginsFactions.MODID)
public class OriginsFactions {

	public static final String MODID = "originsfactions";

	public OriginsFactions() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		PacketHandler.register(modBus);
	}
}
