/*
 * Holds the mod's one SimpleChannel and registers every message type on it with a numeric
 * discriminator. The channel, originsfactions:main, sends version "1" and accepts a peer only when
 * it reports the same string. register takes the next value of the static counter for each type,
 * so discriminators follow registration order: both sides must register the same types in the same
 * order, and a type inserted in the middle shifts every later id. All handlers run on the main
 * thread; SyncPlayerFactionPacket's receives the context itself, the others the supplier.
 */
package de.selvevan.originsfactions.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Changing this string makes this build refuse connections with peers still using the old one.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("originsfactions", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Eleven types are registered, so afterwards C2SForceSetOrigin has 0,
     * SetPlayerInvulnerablePacket has 10 and id is 11; the counter is never reset, so a second
     * call would hand out 11 onward.
     */
    private static int id = 0;

    /**
     * Must run before any of these types is sent, since an unregistered type has no discriminator
     * on the channel.
     */
    public static void register(IEventBus modEventBus) {
        //server
        CHANNEL.messageBuilder(C2SForceSetOrigin.class, id++)
                .decoder(C2SForceSetOrigin::decode).encoder(C2SForceSetOrigin::encode)
                .consumerMainThread(C2SForceSetOrigin::handle).add();

        //client
        CHANNEL.messageBuilder(OpenFactionEditorPacket.class, id++)
                .decoder(OpenFactionEditorPacket::decode)
                .encoder(OpenFactionEditorPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //client
        CHANNEL.messageBuilder(OpenFactionSelectScreenPacket.class, id++)
                .decoder(OpenFactionSelectScreenPacket::decode)
                .encoder(OpenFactionSelectScreenPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //client
        CHANNEL.messageBuilder(OpenDefaultOriginScreenPacket.class, id++)
                .decoder(OpenDefaultOriginScreenPacket::decode)
                .encoder(OpenDefaultOriginScreenPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //client
        CHANNEL.messageBuilder(OpenOriginSelectScreenPacket.class, id++)
                .decoder(OpenOriginSelectScreenPacket::decode)
                .encoder(OpenOriginSelectScreenPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //client
        CHANNEL.messageBuilder(SyncFactionRegistryPacket.class, id++)
                .decoder(SyncFactionRegistryPacket::decode)
                .encoder(SyncFactionRegistryPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //server
        CHANNEL.messageBuilder(SaveFactionPacket.class, id++)
                .decoder(SaveFactionPacket::decode)
                .encoder(SaveFactionPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //server
        CHANNEL.messageBuilder(CreateFactionPacket.class, id++)
                .decoder(CreateFactionPacket::decode)
                .encoder(CreateFactionPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //server
        CHANNEL.messageBuilder(SetPlayerFactionPacket.class, id++)
                .decoder(SetPlayerFactionPacket::decode)
                .encoder(SetPlayerFactionPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        //client
        CHANNEL.messageBuilder(SyncPlayerFactionPacket.class, id++)
                .decoder(SyncPlayerFactionPacket::decode)
                .encoder(SyncPlayerFactionPacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx.get()))
                .add();

        //server
        CHANNEL.messageBuilder(SetPlayerInvulnerablePacket.class, id++)
                .decoder(SetPlayerInvulnerablePacket::decode)
                .encoder(SetPlayerInvulnerablePacket::encode)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();
    }
}
