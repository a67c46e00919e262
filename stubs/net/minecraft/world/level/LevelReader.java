// Stand-in for Minecraft 1.20.1: reads a level's registries.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public interface LevelReader {
    RegistryAccess m_9598_();
}
