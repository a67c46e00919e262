// Stand-in for Minecraft 1.20.1: the integrated server (server directory = game directory) with its level folder
// ("world" unless set), its players, scoreboard, operators and command dispatcher.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    private final File directory;
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, Integer> operators = new HashMap<>();
    private String levelName = "world";

    public MinecraftServer(File directory) {
        this.directory = directory;
    }

    /** The level's folder in the server directory, as level-name in server.properties sets it. */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Path m_129843_(LevelResource resource) {
        return directory.toPath().resolve(levelName).resolve(resource.id());
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public void setOperator(String name, int level) {
        operators.put(name, level);
    }

    public int getProfilePermissions(GameProfile profile) {
        return operators.getOrDefault(profile.getName(), 0);
    }
}
