/*
 * Client-side actions behind server packets: three methods replace the current screen through a
 * constructor, one opens a screen found by name at runtime, and two copy synced faction data into
 * client state. Screen openers read f_91080_ before calling m_91152_ and pass it as the new
 * screen's first argument. The origin picker depends on the client FactionRegistry, which
 * syncFactionRegistry feeds. @OnlyIn keeps the class out of the dedicated server.
 */
package de.selvevan.originsfactions.client;

import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionData;
import de.selvevan.originsfactions.faction.FactionRegistry;
import de.selvevan.originsfactions.screen.FactionEditorScreen;
import de.selvevan.originsfactions.screen.FactionSelectScreen;
import de.selvevan.originsfactions.screen.OriginSelectScreen;

import java.lang.reflect.Constructor;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {

	public static void openFactionSelectScreen(Boolean allowExit) {
		Screen screen = Minecraft.m_91087_().f_91080_;
		Minecraft.m_91087_().m_91152_(new FactionSelectScreen(screen, allowExit));
	}

	public static void openDefaultOriginScreen() {
		try {
			// The class is looked up by name, so this code has no compile-time link to it; a
			// missing class or a missing one-Screen constructor ends in the catch below, which
			// logs and leaves the screen unchanged.
			Class<?> clazz = Class.forName("io.github.apace100.origins.screen.ChooseOriginScreen");
			Constructor<?> constructor = clazz.getConstructor(Screen.class);
			// The cast makes null a single argument instead of a null varargs array.
			Screen screen = (Screen) constructor.newInstance((Screen) null);
			Minecraft.m_91087_().m_91152_(screen);
		} catch (Exception e) {
			System.out.println("[OriginsFactions] Failed to open default origin screen: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public static void openOriginSelectScreen(Boolean allowExit, String factionId) {
		Faction faction = FactionRegistry.getFaction(factionId);
		// An id absent from the client registry only logs; no screen opens.
		if (faction == null) {
			System.out.println("[OriginsFactions] Faction not found: " + factionId);
			return;
		}
		Screen screen = Minecraft.m_91087_().f_91080_;
		Minecraft.m_91087_().m_91152_(new OriginSelectScreen(screen, allowExit, faction));
	}

	public static void openFactionEditor(String factionId, boolean isNew, String name, String desc, ItemStack icon, List<ResourceLocation> originIds, Boolean friendlyFire) {
		Screen screen = Minecraft.m_91087_().f_91080_;
		Minecraft.m_91087_().m_91152_(new FactionEditorScreen(screen, factionId, isNew, name, desc, icon, originIds, friendlyFire));
	}

	public static void syncFactionRegistry(List<Faction> factions) {
		FactionRegistry.applyClientSync(factions);
		System.out.println("[OriginsFactions] Synced " + factions.size() + " factions from server");
	}

	public static void syncPlayerFaction(String factionId) {
		FactionData.setSelectedFaction(Minecraft.m_91087_().f_91074_, factionId);
	}
}
