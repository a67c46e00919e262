// Stand-in for Minecraft 1.20.1: the client's level with its players.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }
}
