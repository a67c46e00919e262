// Stand-in for Minecraft 1.20.1: the client options (text backgrounds only for chat, as by default).
package net.minecraft.client;

public class Options {
    public float m_92141_(float defaultOpacity) {
        return defaultOpacity;
    }
}
