// Stand-in for Minecraft 1.20.1: a level with its entities.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level implements EntityGetter, LevelReader {
    private final RegistryAccess registryAccess = new RegistryAccess();

    public Entity m_6815_(int id) {
        // Searches only players; Minecraft's levels look up any entity by id.
        for (Player player : m_6907_()) {
            if (player.m_19879_() == id) return player;
        }
        return null;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }
}
