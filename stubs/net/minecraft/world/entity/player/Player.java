// Stand-in for Minecraft 1.20.1: a player, named by its profile, in a team of its scoreboard.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Scoreboard scoreboard;

    protected Player(int id, GameProfile profile, Scoreboard scoreboard) {
        super(id, profile.getId());
        this.profile = profile;
        this.scoreboard = scoreboard;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Scoreboard m_36329_() {
        return scoreboard;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public Component m_5446_() {
        // Applies only team formatting, unlike Minecraft, which also gives the name hover,
        // insertion and click actions.
        return PlayerTeam.m_83348_(scoreboard.getPlayersTeam(m_6302_()), m_7755_());
    }

    @Override
    public boolean m_6052_() {
        return true;
    }
}
