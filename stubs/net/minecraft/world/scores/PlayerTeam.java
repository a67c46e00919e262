// Stand-in for Minecraft 1.20.1: a scoreboard team with a colour and its players.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new HashSet<>();
    private ChatFormatting color = ChatFormatting.RESET;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getPlayers() {
        return players;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public void m_83351_(ChatFormatting color) {
        this.color = color;
    }

    @Override
    public MutableComponent m_6870_(Component name) {
        // No player prefix or suffix is added, unlike Minecraft, which wraps the name in both.
        MutableComponent formatted = Component.m_237119_().m_7220_(name);
        return color == ChatFormatting.RESET ? formatted : formatted.m_130940_(color);
    }

    public static MutableComponent m_83348_(Team team, Component name) {
        return team == null ? name.m_6881_() : team.m_6870_(name);
    }
}
