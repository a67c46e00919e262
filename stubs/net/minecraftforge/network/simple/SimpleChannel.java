// Stand-in for Forge 47: a packet channel between the one client and the integrated server. Each message is
// encoded with its id into a FriendlyByteBuf, decoded on the other side by that id and handed to its consumer.
// Messages for players other than the local one are dropped (only one client exists). As over a real connection,
// a message arrives after the sender's current work: deliverPending() hands on what was sent, in order.
package net.minecraftforge.network.simple;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private static final Deque<Runnable> PENDING = new ArrayDeque<>();
    private final ResourceLocation name;
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    public int messageCount() {
        return byType.size();
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = localServerPlayer();
        if (sender != null) deliver(message, sender);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer local = localServerPlayer();
        if (local == null) return; // no client connected
        if (target.distributor == PacketDistributor.SERVER) {
            deliver(message, local);
        } else if (target.distributor == PacketDistributor.ALL
                || ((ServerPlayer) target.argument.get()).m_20148_().equals(local.m_20148_())) {
            deliver(message, null);
        }
    }

    public static void deliverPending() {
        while (!PENDING.isEmpty()) PENDING.poll().run();
    }

    private static ServerPlayer localServerPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft client = Minecraft.m_91087_();
        if (server == null || client == null || client.f_91074_ == null) return null;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_20148_().equals(client.f_91074_.m_20148_())) return player;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> sent = (MessageBuilder<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on channel " + name);
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(sent.id);
        sent.encoder.accept(message, out);
        PENDING.add(() -> receive(out, sender));
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf out, ServerPlayer sender) {
        FriendlyByteBuf in = new FriendlyByteBuf(out.array());
        MessageBuilder<Object> received = (MessageBuilder<Object>) byId.get(in.m_130242_());
        Object decoded = received.decoder.apply(in);
        // Forge's context also carries the packet direction and the connection; this one carries
        // only the sender, which is null for messages sent to the client.
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.consumer.accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        /**
         * Forge wraps this consumer so that it runs on the main thread and marks the packet
         * handled; this stub stores it unchanged and calls it directly when deliverPending runs
         * the queued delivery.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(id)) throw new IllegalStateException("Duplicate message id " + id + " on channel " + channel.name);
            channel.byId.put(id, this);
            channel.byType.put(type, this);
        }
    }
}
