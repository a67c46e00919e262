/*
 * Keeps the static map from faction id to Faction for this side of the game. init fills it from
 * FactionConfig. createCommonersIfNeeded should run after that, because it builds a catch-all
 * "commoners" faction from every loaded origin that no other faction claims, and writes those
 * origins with their impact to a JSON file. While a server runs, each registerFaction or
 * setFaction call sends the full faction list to all players. On receipt, applyClientSync replaces
 * the whole map, and clearFactions empties it without sending anything.
 */
package de.selvevan.originsfactions.faction;

import de.selvevan.originsfactions.config.FactionConfig;
import de.selvevan.originsfactions.network.PacketHandler;
import de.selvevan.originsfactions.network.SyncFactionRegistryPacket;

import io.github.edwinmindcraft.origins.api.origin.Origin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class FactionRegistry {

    private static final Map<String, Faction> FACTIONS = new HashMap<>();

    /**
     * Each loaded faction goes through registerFaction, so one sync packet is sent per faction
     * while a server is running; a later faction with the same id replaces the earlier one.
     */
    public static void init() {
        List<Faction> loadedFactions = FactionConfig.loadFactions();
        for (Faction faction : loadedFactions) {
            registerFaction(faction);
        }
    }

    public static void createCommonersIfNeeded() {
        // Skip if commoners are already registered
        if (FACTIONS.containsKey("commoners")) {
            return;
        }

        createCommonersFaction();
    }

    private static void createCommonersFaction() {

        // Gather all non 'Commoner' origin ids
        Set<ResourceLocation> assignedOrigins = new HashSet<>();

        for (Faction faction : FACTIONS.values()) {
            // Leaves any commoners entry out of the assigned set; createCommonersIfNeeded only
            // calls this method when none exists.
            if (faction.getId().equals("commoners")) continue;
            assignedOrigins.addAll(faction.getOriginIds());
        }

        // Compare origins and collect missing ones
        Map<ResourceLocation, Origin> allOrigins = OriginMetadata.getAllOrigins();
        List<ResourceLocation> commonersOrigins = new ArrayList<>();

        // Example: the loaded origins are a, b and c, and one faction claims a, so commoners gets
        // [b, c]; the order follows HashMap iteration.
        for (ResourceLocation originId : allOrigins.keySet()) {
            if (!assignedOrigins.contains(originId)) {
                commonersOrigins.add(originId);
            }
        }

        // Write to file
        writeUnassignedOrigins(commonersOrigins);

        // Write Commoners to factions registry
        Faction commoners = new Faction(
                "commoners",
                "Commoners",
                "All other origins",
                null,
                commonersOrigins,
                null,
                new ItemStack(Blocks.f_50493_),
                null,
                false
        );

        // The null folder name and texture are stored as they are, while the null gradient becomes
        // an empty map; unlike setFaction, nothing is saved through FactionConfig.
        registerFaction(commoners);

        System.out.println("[FactionRegistry] Created commoners faction with " + commonersOrigins.size() + " origins");
    }

    // Write unassigned origins to a json
    private static void writeUnassignedOrigins(List<ResourceLocation> unassignedOrigins) {
        try {
            // A relative path, resolved against the working directory; each call overwrites the
            // file.
            java.nio.file.Path outputPath = java.nio.file.Paths.get(
                    "config/originsfactions/unassigned_origins.json"
            );

            // Creates config/originsfactions when it is missing and does nothing when it already
            // exists.
            java.nio.file.Files.createDirectories(outputPath.getParent());

            com.google.gson.JsonArray array = new com.google.gson.JsonArray();

            for (ResourceLocation origin : unassignedOrigins) {
                com.google.gson.JsonObject obj = new com.google.gson.JsonObject();
                obj.addProperty("id", origin.toString());
                // Each array element is an object holding the origin id string and its impact
                // value.
                Origin data = OriginMetadata.getOriginData(origin);
                obj.addProperty("impact", data.getImpact().getImpactValue());
                array.add(obj);
            }

            // Pretty print
            com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                    .setPrettyPrinting()
                    .create();

            String json = gson.toJson(array);
            java.nio.file.Files.writeString(outputPath, json);

            System.out.println("[FactionRegistry] Wrote " + unassignedOrigins.size() +
                    " unassigned origins to " + outputPath);

        } catch (Exception e) {
            // Any failure while building or writing the file is only logged, and the commoners
            // faction is still registered afterwards.
            System.out.println("[FactionRegistry] Failed to write unassigned origins: " + e.getMessage());
        }
    }

    public static void registerFaction(Faction faction) {
        FACTIONS.put(faction.getId(), faction);
        // Adding a new id and replacing an existing one both resend the complete list.
        broadcastSync();
    }

    public static void setFaction(String id, Faction faction) {
        // The map key is the given id, which this code does not check against faction.getId(); the
        // faction is also saved through FactionConfig before the sync.
        FACTIONS.put(id, faction);

        FactionConfig.saveFaction(faction);
        broadcastSync();
    }

    // Packages current FACTIONS map and sends it to all online players
    // 1. CHeck if Minecraft server is running (null means client/singleplayer menu)
    // 2. Create a packet to send
    private static void broadcastSync() {
        if (ServerLifecycleHooks.getCurrentServer() == null) return;
        // The values are copied into a new ArrayList, so the packet holds its own list instead of
        // a view of the map.
        PacketHandler.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new SyncFactionRegistryPacket(new ArrayList<>(FACTIONS.values())));
    }

    public static void clearFactions() {
        FACTIONS.clear();
    }

    public static Faction getFaction(String id) {
        return FACTIONS.get(id);
    }

    public static Collection<Faction> getAllFactions() {
        // A live view of the map, so later registrations or a client sync show through it.
        return FACTIONS.values();
    }

    public static boolean hasFaction(String id) {
        return FACTIONS.containsKey(id);
    }

    public static void applyClientSync(List<Faction> factions) {
        // Clearing first removes factions that are missing from the received list; nothing is
        // broadcast, because this applies data that was already synced.
        FACTIONS.clear();
        for (Faction f : factions) {
            FACTIONS.put(f.getId(), f);
        }
    }
}
