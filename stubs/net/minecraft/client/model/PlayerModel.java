// Stand-in for Minecraft 1.20.1: the player model (a type only; nothing is drawn).
package net.minecraft.client.model;

public class PlayerModel<T> {
}
