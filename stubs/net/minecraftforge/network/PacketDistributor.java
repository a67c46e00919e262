// Stand-in for Forge 47: where a packet goes (one player, all players, the server).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(this, argument);
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, () -> null);
    }

    /**
     * Forge's target holds a packet-sending function; this one only records the distributor and
     * its argument.
     */
    public static class PacketTarget {
        public final PacketDistributor<?> distributor;
        public final Supplier<?> argument;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> argument) {
            this.distributor = distributor;
            this.argument = argument;
        }
    }
}
