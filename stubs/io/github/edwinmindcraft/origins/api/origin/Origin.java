// Stand-in for the Origins mod (Forge): an origin with its name, description, icon, impact and powers.
package io.github.edwinmindcraft.origins.api.origin;

import java.util.List;
import java.util.stream.Stream;

import io.github.apace100.origins.origin.Impact;
import io.github.edwinmindcraft.apoli.api.power.configuration.ConfiguredPower;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only name, description, icon, impact, choosability and powers; the Origins mod's origin
 * also carries fields such as order and upgrades.
 */
public class Origin {
    private final Component name;
    private final Component description;
    private final ItemStack icon;
    private final Impact impact;
    private final boolean choosable;
    private final List<Holder<ConfiguredPower<?, ?>>> powers;

    public Origin(Component name, Component description, ItemStack icon, Impact impact, boolean choosable,
            List<Holder<ConfiguredPower<?, ?>>> powers) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.impact = impact;
        this.choosable = choosable;
        this.powers = powers;
    }

    public Component getName() {
        return name;
    }

    public Component getDescription() {
        return description;
    }

    public ItemStack getIcon() {
        return icon;
    }

    public Impact getImpact() {
        return impact;
    }

    public boolean isChoosable() {
        return choosable;
    }

    public Stream<Holder<ConfiguredPower<?, ?>>> getValidPowers() {
        return powers.stream();
    }
}
