// Stand-in for Minecraft 1.20.1: a player on the server; its permission level comes from the server's operators.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, int id, GameProfile profile) {
        super(id, profile, server.getScoreboard());
        this.f_8924_ = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    @Override
    public boolean m_20310_(int level) {
        return f_8924_.getProfilePermissions(getGameProfile()) >= level;
    }
}
