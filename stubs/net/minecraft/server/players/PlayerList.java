// Stand-in for Minecraft 1.20.1: the players on the server; their data (with ForgeCaps) is saved as gzip NBT
// to <level folder>/playerdata/<uuid>.dat and read back when they log in.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** Adds a player (replacing one with the same UUID, as on respawn). */
    public void add(ServerPlayer player, boolean load) {
        players.removeIf(p -> p.m_20148_().equals(player.m_20148_()));
        players.add(player);
        File file = dataFile(player);
        try {
            if (load && file.exists()) player.deserializeCaps(NbtIo.m_128937_(file).m_128469_("ForgeCaps"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Saves only the ForgeCaps and ForgeData compounds, unlike Minecraft, which writes the
     * player's full data; add reads back only ForgeCaps, so ForgeData is written but never
     * restored.
     */
    public void m_11302_() {
        for (ServerPlayer player : players) {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("ForgeCaps", player.serializeCaps());
            tag.m_128365_("ForgeData", player.getPersistentData());
            try {
                File file = dataFile(player);
                file.getParentFile().mkdirs();
                NbtIo.m_128944_(tag, file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private File dataFile(ServerPlayer player) {
        return server.m_129843_(LevelResource.f_78176_).resolve(player.m_20149_() + ".dat").toFile();
    }
}
