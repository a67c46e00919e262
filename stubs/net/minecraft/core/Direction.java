// Stand-in for Minecraft 1.20.1: the six block faces (a capability side).
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
