// Stand-in for Minecraft 1.20.1: the packet byte buffer (var-ints, UTF-8 strings, ids and item stacks over a byte array).
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /**
     * Reads and writes use separate streams, so bytes written here cannot be read back, unlike the
     * single Netty buffer of the real class.
     */
    public FriendlyByteBuf() {
        this.in = null;
    }

    public FriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] array() {
        return bytes.toByteArray();
    }

    private interface Io<T> {
        T run() throws IOException;
    }

    private <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return io(() -> { out.writeBoolean(value); return this; });
    }

    public boolean readBoolean() {
        return io(in::readBoolean);
    }

    public FriendlyByteBuf writeInt(int value) {
        return io(() -> { out.writeInt(value); return this; });
    }

    public int readInt() {
        return io(in::readInt);
    }

    public FriendlyByteBuf m_130130_(int value) {
        return io(() -> {
            int v = value;
            while ((v & ~0x7F) != 0) {
                out.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            out.writeByte(v);
            return this;
        });
    }

    public int m_130242_() {
        return io(() -> {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = in.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
                if (shift > 28) throw new IOException("VarInt too big");
            }
        });
    }

    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf.length);
        return io(() -> { out.write(utf); return this; });
    }

    /**
     * No length limit is enforced; the real method rejects strings that are too long.
     */
    public String m_130277_() {
        int length = m_130242_();
        return io(() -> new String(in.readNBytes(length), StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /**
     * Omits the stack's NBT tag, which the real method also writes.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            m_130130_(stack.getCount());
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(m_130281_()));
        stack.setCount(m_130242_());
        return stack;
    }
}
