// Stand-in for Minecraft 1.20.1: the player of this client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.scores.Scoreboard;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(int id, GameProfile profile, Scoreboard scoreboard, String modelName) {
        super(id, profile, scoreboard, modelName);
    }
}
