// Stand-in for the Origins mod: the badges of each power.
package io.github.apace100.origins.badge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class BadgeManager {
    private static final Map<ResourceLocation, List<Badge>> BADGES = new HashMap<>();

    public static void putPowerBadges(ResourceLocation powerId, List<Badge> badges) {
        BADGES.put(powerId, badges);
    }

    public static List<Badge> getPowerBadges(ResourceLocation powerId) {
        return BADGES.getOrDefault(powerId, List.of());
    }
}
