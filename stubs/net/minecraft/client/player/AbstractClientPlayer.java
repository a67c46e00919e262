// Stand-in for Minecraft 1.20.1: a player as the client sees it (same id and UUID as on the server).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Scoreboard;

public class AbstractClientPlayer extends Player {
    private final String modelName;

    public AbstractClientPlayer(int id, GameProfile profile, Scoreboard scoreboard, String modelName) {
        super(id, profile, scoreboard);
        this.modelName = modelName;
    }

    public String m_108564_() {
        return modelName;
    }
}
