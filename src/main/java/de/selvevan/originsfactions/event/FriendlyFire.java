/*
 * Cancels attacks by one player on another at the highest event priority. When m_20147_ is true
 * for the victim, the attack is always cancelled. Otherwise, it is cancelled only when both
 * players resolve to factions with the same id and that faction has friendly fire turned off.
 * Factions are resolved through each player's capability and FactionRegistry.
 */
package de.selvevan.originsfactions.event;

import de.selvevan.originsfactions.capability.IPlayerFaction;
import de.selvevan.originsfactions.capability.PlayerFactionCapability;
import de.selvevan.originsfactions.faction.Faction;
import de.selvevan.originsfactions.faction.FactionRegistry;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "originsfactions",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class FriendlyFire {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        // When m_7639_ of the source is not a Player, for example mobs or environmental damage,
        // the event is left untouched.
        if(!(event.getSource().m_7639_() instanceof Player attacker)) return;

        if (!(event.getEntity() instanceof Player victim)) return;

        if (victim.m_20147_()) {
            event.setCanceled(true);
            return;
        }

        boolean shouldBlock = checkFriendlyFire(attacker, victim);
        // The result is written in both directions, so a cancellation set earlier by another
        // listener is cleared when the attack is allowed.
        event.setCanceled(shouldBlock);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurtMonitor(LivingHurtEvent event) {
    }

    /**
     * Allowed when either player has no faction, or when the two factions' ids differ. Blocked
     * when the ids match, unless that faction allows friendly fire.
     */
    private static boolean checkFriendlyFire(Player attacker, Player victim) {
        Faction attackerFaction = getFactionForPlayer(attacker);
        Faction victimFaction = getFactionForPlayer(victim);

        if (attackerFaction == null || victimFaction == null) {
            return false;
        }

        if (!attackerFaction.getId().equals(victimFaction.getId())) {
            return false;
        }

        return !attackerFaction.isFriendlyFire();
    }

    /**
     * Returns null when there is no capability, when the id is null or empty, or when the registry
     * lookup finds nothing. A null lets the attack through in checkFriendlyFire.
     */
    private static Faction getFactionForPlayer(Player player) {
        LazyOptional<IPlayerFaction> capOpt = player.getCapability(PlayerFactionCapability.CAPABILITY);
        
        IPlayerFaction cap = capOpt.orElse(null);
        if (cap == null) {
            return null;
        }
        
        String factionId = cap.getFactionId();
        
        if (factionId == null || factionId.isEmpty()) {
            return null;
        }
        
        return FactionRegistry.getFaction(factionId);
    }

}
