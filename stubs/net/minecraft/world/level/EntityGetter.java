// Stand-in for Minecraft 1.20.1: finds the players of a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public interface EntityGetter {
    List<? extends Player> m_6907_();

    default Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }
}
