// Stand-in for the Apoli library of Origins (Forge): a power as an origin holds it.
package io.github.edwinmindcraft.apoli.api.power.configuration;

import io.github.apace100.apoli.power.PowerType;

public class ConfiguredPower<C, F> {
    private final PowerType<?> powerType;

    public ConfiguredPower(PowerType<?> powerType) {
        this.powerType = powerType;
    }

    public PowerType<?> getPowerType() {
        return powerType;
    }
}
