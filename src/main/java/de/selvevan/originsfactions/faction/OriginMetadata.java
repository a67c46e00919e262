/*
 * Caches the choosable origins from the Origins registry in a static map keyed by id. The cache
 * loads lazily on the first getOriginData or getAllOrigins call, and registerOrigin can add
 * entries directly. loadFromOriginsMod marks itself done even when loading throws, so a failed
 * load is never retried and the cache keeps whatever was added before the failure.
 */
package de.selvevan.originsfactions.faction;

import io.github.edwinmindcraft.origins.api.OriginsAPI;
import io.github.edwinmindcraft.origins.api.origin.Origin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;

public class OriginMetadata {

    private static final Map<ResourceLocation, Origin> ORIGINS = new HashMap<>();
    /**
     * Set true after the first load attempt, whether or not it succeeded; nothing resets it.
     */
    private static boolean initialized = false;

    public static void registerOrigin(ResourceLocation key, Origin data) {
        ORIGINS.put(key, data);
    }

    public static Origin getOriginData(ResourceLocation key) {
        if (!initialized) {
            loadFromOriginsMod();
        }

        return ORIGINS.get(key);
    }

    public static Map<ResourceLocation, Origin> getAllOrigins() {
        if (!initialized) {
            loadFromOriginsMod();
        }

        // Returns a copy, so callers can change the result without touching the cache.
        return new HashMap<>(ORIGINS);
    }

    public static void loadFromOriginsMod() {

        if (initialized) {
            return;
        }

        System.out.println("[OriginMetadata] Loading origins");

        try {
            // Get MappedRegistry
            MappedRegistry<Origin> registry = OriginsAPI.getOriginsRegistry();

            int size = registry.m_13562_();
            System.out.println("[OriginMetadata] Registry size: " + size);

            // Loop through registered Origins
            for (Origin origin : registry) {
                // Each origin has its own try, so one bad entry is logged and skipped while the
                // rest still load.
                try {
                    // Skip hidden origins
                    if (!origin.isChoosable()) continue;

                    // Get id
                    ResourceLocation originId = registry.m_7981_(origin);

                    // Register origin
                    registerOrigin(originId, origin);
                    System.out.println("[OriginMetadata] Loaded: " + originId);

                } catch (Exception e) {
                    System.out.println("[OriginMetadata] Error: " + e.getMessage());
                }
            }

            initialized = true;
            System.out.println("[OriginMetadata] Total: " + ORIGINS.size());

        } catch (Exception e) {
            System.out.println("[OriginMetadata] Failed: " + e.getMessage());
            e.printStackTrace();
            // Set here as well, so later lookups do not retry and only see what was cached before
            // the failure, possibly nothing.
            initialized = true;
        }
    }
}
