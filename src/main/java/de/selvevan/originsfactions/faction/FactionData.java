/*
 * Records, per player, the id of the faction they chose, in a static map keyed by the UUID that
 * m_20148_ returns; no entry is ever removed.
 */
package de.selvevan.originsfactions.faction;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class FactionData {

    private static final Map<UUID, String> SELECTED_FACTIONS = new HashMap<>();

    public static void setSelectedFaction(Player player, String factionId) {
        SELECTED_FACTIONS.put(player.m_20148_(), factionId);
        System.out.println("[FactionData] Set faction " + factionId + " for " + player.m_7755_().getString());
    }

    public static String getSelectedFaction(Player player) {
        // Players with no entry get the empty default, which hasFactionSelected reports as no
        // selection.
        return SELECTED_FACTIONS.getOrDefault(player.m_20148_(), "");
    }

    public static boolean hasFactionSelected(Player player) {
        return !getSelectedFaction(player).isEmpty();
    }
}
