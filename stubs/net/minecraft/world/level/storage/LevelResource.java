// Stand-in for Minecraft 1.20.1: a file or folder inside the level's folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource f_78176_ = new LevelResource("playerdata");
}
