// Stand-in for Minecraft 1.20.1: a tab-list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

public class PlayerInfo {
    private final GameProfile profile;
    private final GameType gameMode;
    private final PlayerTeam team;
    private final Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, GameType gameMode, PlayerTeam team, Component tabListDisplayName) {
        this.profile = profile;
        this.gameMode = gameMode;
        this.team = team;
        this.tabListDisplayName = tabListDisplayName;
    }

    public GameProfile m_105312_() {
        return profile;
    }

    public GameType m_105325_() {
        return gameMode;
    }

    /**
     * Team given at construction; Minecraft looks it up in the level scoreboard by name.
     */
    public PlayerTeam m_105340_() {
        return team;
    }

    public Component m_105342_() {
        return tabListDisplayName;
    }
}
