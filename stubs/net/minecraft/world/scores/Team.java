// Stand-in for Minecraft 1.20.1: a team that formats its members' names.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public abstract class Team {
    public abstract MutableComponent m_6870_(Component name);
}
