// Stand-in for Minecraft 1.20.1: who runs a command (a player or the console) with its permission level;
// feedback and failures are kept in order, failures marked.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Messages only go into the feedback list in this stub, unlike Minecraft, which sends them to the
 * source; the broadcastToAdmins flag is ignored.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    public final List<String> feedback = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        feedback.add(message.get().getString());
    }

    public void m_81352_(Component message) {
        feedback.add("FAILED: " + message.getString());
    }
}
