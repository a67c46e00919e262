// Stand-in for Minecraft 1.20.1: the base of the NBT tags.
package net.minecraft.nbt;

public interface Tag {
}
