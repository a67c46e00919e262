// Stand-in for the Apoli library of Origins: a power's name, description and whether it is hidden.
package io.github.apace100.apoli.power;

import net.minecraft.network.chat.Component;

public class PowerType<T> {
    private final Component name;
    private final Component description;
    private final boolean hidden;

    public PowerType(Component name, Component description, boolean hidden) {
        this.name = name;
        this.description = description;
        this.hidden = hidden;
    }

    public Component getName() {
        return name;
    }

    public Component getDescription() {
        return description;
    }

    public boolean isHidden() {
        return hidden;
    }
}
