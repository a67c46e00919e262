// Stand-in for Minecraft 1.20.1: an entity with health.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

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
