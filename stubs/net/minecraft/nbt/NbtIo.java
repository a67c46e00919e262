// Stand-in for Minecraft 1.20.1: reads and writes a compound as gzip-compressed binary NBT (string and compound tags).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    private static final int STRING = 8, COMPOUND = 10;

    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != COMPOUND) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            writeCompound(tag, out);
        }
    }

    private static CompoundTag readCompound(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // Other tag types throw IOException; the real reader also accepts numbers, lists and
        // arrays.
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            if (type == STRING) tag.values.put(key, in.readUTF());
            else if (type == COMPOUND) tag.values.put(key, readCompound(in));
            else throw new IOException("Unsupported tag type " + type);
        }
        return tag;
    }

    private static void writeCompound(CompoundTag tag, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : tag.values.entrySet()) {
            // Every value that is not a compound is cast to String; real NBT writes each tag by
            // its own type.
            boolean compound = entry.getValue() instanceof CompoundTag;
            out.writeByte(compound ? COMPOUND : STRING);
            out.writeUTF(entry.getKey());
            if (compound) writeCompound((CompoundTag) entry.getValue(), out);
            else out.writeUTF((String) entry.getValue());
        }
        out.writeByte(0);
    }
}
