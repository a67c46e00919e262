// Stand-in for the host (Minecraft 1.20.1 client with its integrated server, Forge 47, Origins): the launcher. It does
// the host's part and no more: loads the mod, starts the server, creates the client, logs the players in, then takes
// console lines (see the README) until "quit" or the end of input, when the server stops and saves.
package net.minecraftforge.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.apace100.origins.screen.ChooseOriginScreen;
import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.capabilities.IOriginContainer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Launcher {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft", "net.minecraftforge", "com.mojang", "io.github", "org.spongepowered");
    public static Minecraft client;
    public static MinecraftServer server;
    private static int nextEntityId = 1;
    private static int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        List<String> names = new ArrayList<>();
        for (String arg : args) names.addAll(Arrays.asList(arg.trim().split("\\s+")));
        names.removeIf(String::isEmpty);
        start(names.isEmpty() ? List.of("Dev", "Alex") : names);
        System.out.print(drawScreen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.println("> " + line);
            System.out.print(handle(line));
        }
        stop();
    }

    /** Starts the host as the real one does; the first name is the local player (an operator, level 4). */
    public static void start(List<String> names) throws Exception {
        client = new Minecraft();
        loadMod();
        // The game posts this on every resource reload; this stub posts it once, before the server
        // exists.
        FMLJavaModLoadingContext.get().getModEventBus().post(new EntityRenderersEvent.AddLayers());

        server = new MinecraftServer(new File("."));
        ServerLifecycleHooks.setCurrentServer(server);
        OriginsAPI.getOriginsRegistry();
        // Forge posts this again whenever the server's commands are rebuilt, as on a data reload;
        // this stub posts it only here.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));

        client.f_91073_ = new ClientLevel();
        for (String name : names) login(name, name.equals(names.get(0)));
    }

    /** Constructs the @Mod class and registers the @Mod.EventBusSubscriber classes found beside mods.toml. */
    private static void loadMod() throws Exception {
        Path root = Paths.get(Launcher.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Nested classes, whose file names contain $, are skipped, so an annotated nested
            // class is never constructed or registered here, whereas FML's annotation scan finds
            // nested classes too.
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                if (HOST_PACKAGES.stream().noneMatch(name::startsWith)) classes.add(Class.forName(name, false, Launcher.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // FML registers a subscriber only when its listed sides include the running one; this
            // stub ignores the sides and the mod id and registers every annotated class.
            if (subscriber != null) subscriber.bus().bus().register(type);
        }
    }

    private static void login(String name, boolean local) throws Exception {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        int id = nextEntityId++;
        server.setOperator(name, local ? 4 : 0);
        ServerPlayer player = new ServerPlayer(server, id, profile);
        server.m_6846_().add(player, true);
        String model = (profile.getId().hashCode() & 1) == 1 ? "slim" : "default";
        AbstractClientPlayer clientPlayer = local ? new LocalPlayer(id, profile, server.getScoreboard(), model)
                : new AbstractClientPlayer(id, profile, server.getScoreboard(), model);
        clientPlayer.x = player.x = 2 * (id - 1);
        client.f_91073_.m_6907_().add(clientPlayer);
        if (local) client.f_91074_ = (LocalPlayer) clientPlayer;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        SimpleChannel.deliverPending();
        System.out.println("[Server] " + name + " joined the game");
        if (local && !IOriginContainer.get(player).resolve().orElseThrow().hasAllOrigins()) {
            client.m_91152_(new ChooseOriginScreen(null));
        }
    }

    public static void stop() {
        server.m_6846_().m_11302_();
        System.out.println("[Server] Stopped; player data saved");
    }

    public static ServerPlayer player(String name) {
        return server.m_6846_().getPlayerByName(name);
    }

    /** Runs one console line; returns what it printed, then the open screen (ticked and drawn). */
    public static String handle(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.trim().split("\\s+");
        Screen screen = client.f_91080_;
        try {
            switch (words[0]) {
                case "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (screen != null) screen.m_6375_(mouseX, mouseY, 0);
                }
                case "type" -> line.substring(5).chars().forEach(c -> { if (client.f_91080_ != null) client.f_91080_.m_5534_((char) c, 0); });
                case "key" -> { if (screen != null) screen.m_7933_(Integer.parseInt(words[1]), 0, 0); }
                case "scroll" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (screen != null) screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
                }
                case "inventory" -> client.m_91152_(new InventoryScreen(client.f_91074_));
                case "look" -> {
                    for (AbstractClientPlayer other : client.f_91073_.m_6907_()) {
                        if (other == client.f_91074_) continue;
                        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
                        client.m_91290_().render(other, new PoseStack(), buffer, 15728880);
                        out.append(other.m_7755_().getString()).append(buffer.lines.isEmpty() ? ": no nametag layer drawn\n" : ":\n");
                        buffer.lines.forEach(drawn -> out.append("  ").append(drawn).append('\n'));
                    }
                }
                case "attack" -> {
                    ServerPlayer attacker = player(words[1]), victim = player(words[2]);
                    // In the game, hurt itself posts this event before doing damage; here the
                    // event is posted first, with a fixed amount of 1, and hurt is called only
                    // when nothing cancels it.
                    LivingAttackEvent attack = new LivingAttackEvent(victim, new DamageSource(attacker), 1.0F);
                    if (MinecraftForge.EVENT_BUS.post(attack)) {
                        out.append("The attack on ").append(words[2]).append(" was cancelled\n");
                    } else {
                        victim.hurt(attack.getAmount());
                        out.append(words[2]).append(" was hurt (health ").append(victim.getHealth()).append(")\n");
                    }
                }
                case "respawn" -> {
                    ServerPlayer old = player(client.f_91074_.getGameProfile().getName());
                    ServerPlayer respawned = new ServerPlayer(server, old.m_19879_(), old.getGameProfile());
                    server.m_6846_().add(respawned, false);
                    // Forge posts PlayerEvent.Clone with the old and new players before this
                    // event; this stub posts only the respawn event.
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
                    out.append(old.getGameProfile().getName()).append(" respawned\n");
                }
                case "suggest" -> {
                    String partial = line.trim().substring(7).trim().replaceFirst("^/", "");
                    List<String> suggestions = server.getDispatcher().getSuggestions(partial, localSource());
                    if (suggestions.isEmpty() || suggestions.equals(List.of(words[words.length - 1]))) {
                        suggestions = server.getDispatcher().getSuggestions(partial + " ", localSource()); // the last word is complete
                    }
                    out.append("Suggestions: ").append(String.join(", ", suggestions)).append('\n');
                }
                default -> {
                    if (!line.startsWith("/")) {
                        out.append("Unknown input: ").append(line).append('\n');
                        break;
                    }
                    CommandSourceStack source = localSource();
                    try {
                        server.getDispatcher().execute(line.substring(1), source);
                    } catch (CommandSyntaxException e) {
                        source.feedback.add("FAILED: " + e.getMessage());
                    }
                    source.feedback.forEach(feedback -> out.append(feedback).append('\n'));
                }
            }
        } catch (RuntimeException e) {
            out.append("Bad input: ").append(line).append(" (").append(e).append(")\n");
        }
        SimpleChannel.deliverPending();
        if (client.f_91080_ != null) client.f_91080_.m_86600_();
        return out + drawScreen();
    }

    private static CommandSourceStack localSource() {
        ServerPlayer player = player(client.f_91074_.getGameProfile().getName());
        return new CommandSourceStack(server, player, server.getProfilePermissions(player.getGameProfile()));
    }

    /** The open screen's drawing, a line each. */
    public static String drawScreen() {
        Screen screen = client.f_91080_;
        if (screen == null) return "(no screen open)\n";
        GuiGraphics graphics = new GuiGraphics(client);
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        StringBuilder out = new StringBuilder("[" + screen.getClass().getSimpleName() + "]\n");
        graphics.lines.forEach(drawn -> out.append("  ").append(drawn).append('\n'));
        return out.toString();
    }
}
