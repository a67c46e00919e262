// Stand-in for the Origins mod (Forge): its registries of origins and layers, loaded from origins_standin.json
// (the stand-in's own data file: the ten base origins with short descriptions, a few powers and badges).
package io.github.edwinmindcraft.origins.api;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.origins.badge.Badge;
import io.github.apace100.origins.badge.BadgeManager;
import io.github.apace100.origins.origin.Impact;
import io.github.edwinmindcraft.apoli.api.power.configuration.ConfiguredPower;
import io.github.edwinmindcraft.origins.api.origin.Origin;
import io.github.edwinmindcraft.origins.api.origin.OriginLayer;
import io.github.edwinmindcraft.origins.api.registry.OriginsDynamicRegistries;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Both registries are filled once, when the class loads, from one bundled JSON resource; in the
 * Origins mod they are dynamic registries filled from data packs that can change on reload.
 */
public class OriginsAPI {
    private static final MappedRegistry<Origin> ORIGINS = new MappedRegistry<>(OriginsDynamicRegistries.ORIGINS_REGISTRY);
    private static final MappedRegistry<OriginLayer> LAYERS = new MappedRegistry<>(OriginsDynamicRegistries.LAYERS_REGISTRY);

    static {
        try (Reader reader = new InputStreamReader(OriginsAPI.class.getResourceAsStream("/origins_standin.json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            MappedRegistry<ConfiguredPower<?, ?>> powers = new MappedRegistry<>(OriginsDynamicRegistries.POWERS_REGISTRY);
            for (var entry : data.getAsJsonObject("powers").entrySet()) {
                JsonObject power = entry.getValue().getAsJsonObject();
                ResourceLocation id = new ResourceLocation(entry.getKey());
                powers.register(id, new ConfiguredPower<>(new PowerType<>(Component.m_237113_(power.get("name").getAsString()),
                        Component.m_237113_(power.get("description").getAsString()), power.has("hidden"))));
                List<Badge> badges = new ArrayList<>();
                for (JsonElement badge : power.has("badges") ? power.getAsJsonArray("badges") : new JsonArray()) {
                    JsonObject b = badge.getAsJsonObject();
                    badges.add(new Badge(b.has("sprite") ? new ResourceLocation(b.get("sprite").getAsString()) : null,
                            b.has("text") ? b.get("text").getAsString() : null));
                }
                BadgeManager.putPowerBadges(id, badges);
            }
            List<ResourceLocation> layerOrigins = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("origins")) {
                JsonObject origin = element.getAsJsonObject();
                List<Holder<ConfiguredPower<?, ?>>> held = new ArrayList<>();
                for (JsonElement power : origin.getAsJsonArray("powers")) {
                    held.add(powers.holder(powers.get(new ResourceLocation(power.getAsString()))));
                }
                boolean choosable = !origin.has("choosable") || origin.get("choosable").getAsBoolean();
                ResourceLocation id = new ResourceLocation(origin.get("id").getAsString());
                ORIGINS.register(id, new Origin(Component.m_237113_(origin.get("name").getAsString()),
                        Component.m_237113_(origin.get("description").getAsString()),
                        new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(origin.get("icon").getAsString()))),
                        Impact.values()[origin.get("impact").getAsInt()], choosable, held));
                // Every choosable origin joins the single layer here, whereas Origins layers list
                // their own origins in their own data files.
                if (choosable) layerOrigins.add(id);
            }
            LAYERS.register(new ResourceLocation(data.get("layer").getAsString()), new OriginLayer("Origin", layerOrigins));
            System.out.println("[Origins] Loaded " + ORIGINS.m_13562_() + " origins, " + powers.m_13562_() + " powers, " + LAYERS.m_13562_() + " layer");
        } catch (Exception e) {
            throw new IllegalStateException("Origins stand-in data could not be loaded", e);
        }
    }

    public static MappedRegistry<Origin> getOriginsRegistry() {
        return ORIGINS;
    }

    public static MappedRegistry<OriginLayer> getLayersRegistry() {
        return LAYERS;
    }
}
