// Stand-in for Minecraft 1.20.1: an entity with health and a body rotation (this frame's and the last one's).
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    public float f_20883_, f_20884_;

    protected LivingEntity(int id, UUID uuid) {
        super(id, uuid);
    }

    public float getHealth() {
        return health;
    }

    public void hurt(float amount) {
        health = Math.max(0.0F, health - amount);
    }
}
