// Stand-in for Minecraft 1.20.1: an iterable map of values with a size.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int m_13562_();
}
