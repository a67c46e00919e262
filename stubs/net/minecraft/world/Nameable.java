// Stand-in for Minecraft 1.20.1: something with a name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    Component m_7755_();

    default boolean m_8077_() {
        return false;
    }
}
