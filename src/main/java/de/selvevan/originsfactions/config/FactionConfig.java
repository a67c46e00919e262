/*
 * Reads and writes faction definitions kept as one subdirectory per faction under
 * config/originsfactions/factions. Each subdirectory holds a faction.json and, optionally, a
 * background.png or background.jpg. loadFactions first seeds three default factions if the root
 * folder is missing, then parses each subdirectory with loadFactionFromDir and skips any that come
 * back null. saveFaction writes a Faction back in the same JSON shape and into the same folder
 * name, so a saved file loads again. Failures are printed to stdout, never thrown, so callers only
 * ever see a possibly shorter list.
 */
package de.selvevan.originsfactions.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.selvevan.originsfactions.faction.Faction;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FactionConfig {
    /**
     * A single shared instance is used both to parse and to write. Pretty printing keeps the files
     * readable for hand editing.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This is a relative path, so it resolves against the process working directory.
     */
    private static final Path FACTIONS_DIR = Paths.get("config/originsfactions/factions");

    public static List<Faction> loadFactions() {
        List<Faction> factions = new ArrayList<>();

        try {
            // Defaults are only written when the root folder is absent. An existing but empty
            // folder loads zero factions.
            if (!Files.exists(FACTIONS_DIR)) {
                System.out.println("[FactionConfig] Creating default factions");
                createDefaultFactions();
            }

            // The isDirectory filter ignores loose files in the root folder. listFiles returns
            // null on an I/O error, and its order is not defined, so registration order follows
            // the filesystem.
            File[] factionDirs = FACTIONS_DIR.toFile().listFiles(File::isDirectory);
            if (factionDirs != null) {
                for (File factionDir : factionDirs) {
                    Faction faction = loadFactionFromDir(factionDir);
                    if (faction != null) {
                        factions.add(faction);
                        System.out.println("[FactionConfig] Loaded faction: " + faction.getId());
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[FactionConfig] Failed to load factions: " + e.getMessage());
            e.printStackTrace();
        }

        return factions;
    }

    /**
     * Field rules: id and name are required, and the method returns null without them. Description
     * and icon default to "", and friendly-fire defaults to false. A missing origins array leaves
     * the list empty, but any single bad origin entry rejects the whole faction. Anything thrown
     * outside the per-field guards, such as unreadable JSON, is caught at the end and also yields
     * null.
     */
    private static Faction loadFactionFromDir(File dir) {
        try {
            Path factionJsonPath = dir.toPath().resolve("faction.json");

            if (!Files.exists(factionJsonPath)) {
                System.out.println("[FactionConfig] No faction.json in " + dir.getName());
                return null;
            }

            String content = Files.readString(factionJsonPath);
            JsonObject obj = gson.fromJson(content, JsonObject.class);

            String id = "";
            String name = "";
            String description = "";
            String icon = "";

            try {
                // A missing key makes get return null, so getAsString throws and the faction is
                // rejected; a non-string value also throws here.
                id = obj.get("id").getAsString();

            } catch (Exception e) {
                System.out.println("Failed to get faction id in " + dir);
                return null;
            }

            try {
                name = obj.get("name").getAsString();
            } catch (Exception e) {
                System.out.println("Failed to get faction name in " + dir);
                return null;
            }

            try {
               // Optional field: on failure, description keeps its "" default and loading
               // continues.
               description = obj.get("description").getAsString();
            } catch (Exception e) {
                System.out.println("Failed to get faction description from faction " + name);
            }

            try {
               icon = obj.get("icon").getAsString();
            } catch (Exception e) {
                System.out.println("Failed to get faction icon from faction " + name);
            }

            List<ResourceLocation> origins = new ArrayList<>();
            try {
                // An absent key returns null, so the loop throws; the outer catch then leaves
                // origins empty but keeps the faction. By contrast, an invalid entry returns null
                // from the whole method at 149.
                JsonArray originsArray = obj.getAsJsonArray("origins");
                for (JsonElement origin : originsArray) {
                    try{
                        String originText = origin.getAsString();
                        origins.add(new ResourceLocation(originText));
                    } catch (Exception e) {
                        System.out.println("[FactionConfig] Error loading faction: " + e.getMessage());
                        return null;
                    }
                }
            } catch (Exception e) {
                System.out.println("[FactionConfig] Failed to get origins from faction " + name);
                System.out.print("[FactionConfig] " + e.getMessage());
            }

            // Keys are progress percentages and values are RGB. For example, {"0": "#FF0000",
            // "100": "#0000FF"} becomes {0→0xFF0000, 100→0x0000FF}. substring(1) drops the first
            // character, the '#', before hex parsing. An absent object leaves the map empty.
            Map<Integer, Integer> colorMap = new HashMap<>();
            try{
                JsonObject colorsObj = obj.getAsJsonObject("nameplateGradient");
                if (colorsObj != null) {
                    for (String key : colorsObj.keySet()) {
                        int progress = Integer.parseInt(key);
                        String colorHex = colorsObj.get(key).getAsString();
                        int color = Integer.parseInt(colorHex.substring(1), 16);
                        colorMap.put(progress, color);
                    }
                }
            } catch (Exception e) {
                System.out.println("Failed to get nameplateGradient from faction " + name);
                // Any bad entry adds white stops at 0 and 100. Entries parsed before the failure
                // stay in the map, and a stop at 0 or 100 is overwritten.
                colorMap.put(0, 0xFFFFFF);
                colorMap.put(100, 0xFFFFFF);
            }

            ResourceLocation backgroundPath = null;
            File pngFile = new File(dir, "background.png");
            File jpgFile = new File(dir, "background.jpg");

            // A PNG takes precedence over a JPG. Separators are turned into '/' so the same path
            // string results on every OS.
            if (pngFile.exists()) {
                backgroundPath = ResourceLocation.m_135820_(pngFile.getPath().replace(File.separatorChar, '/'));
            } else if (jpgFile.exists()) {
                backgroundPath = ResourceLocation.m_135820_(jpgFile.getPath().replace(File.separatorChar, '/'));
            }

            boolean friendlyFire = false;
            try{
                // The hyphenated key matches the one saveFaction writes.
                friendlyFire = obj.get("friendly-fire").getAsBoolean();
            } catch (Exception e) {
                System.out.println("Failed to get friendlyFire from faction " + name);
            }

            // The icon text is parsed as a ResourceLocation; invalid text throws, and the outer
            // catch drops the faction.
            ResourceLocation itemName = new ResourceLocation(icon);
            Item item = ForgeRegistries.ITEMS.getValue(itemName);


            return new Faction(
                    id,
                    name,
                    description,
                    dir.getName(),
                    origins,
                    backgroundPath,
                    new ItemStack(item),
                    colorMap,
                    friendlyFire
            );
        } catch (Exception e) {
            System.out.println("[FactionConfig] Error loading faction: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes three factions from parallel arrays indexed together, so all four arrays must stay
     * the same length. Only id, name, description and origins are written, so these factions load
     * with an empty gradient, friendly-fire false and the icon fallback. createDirectory throws if
     * a folder already exists, which aborts the remaining defaults.
     */
    private static void createDefaultFactions() {
        try {
            Files.createDirectories(FACTIONS_DIR);

            String[] factionIds = {"warrior", "mage", "rogue"};
            String[] names = {"Warrior", "Mage", "Rogue"};
            String[] descriptions = {
                    "Strong and resilient fighters",
                    "Masters of arcane magic",
                    "Swift and cunning operatives"
            };
            String[][] origins = {
                    {"origins:human", "origins:dwarf", "origins:enderian"},
                    {"origins:elf", "origins:blazeborn", "origins:shulk"},
                    {"origins:phantom", "origins:avian", "origins:arachnid"}
            };

            for (int i = 0; i < factionIds.length; i++) {
                Path factionDir = FACTIONS_DIR.resolve(factionIds[i]);
                Files.createDirectory(factionDir);

                JsonObject factionJson = new JsonObject();
                factionJson.addProperty("id", factionIds[i]);
                factionJson.addProperty("name", names[i]);
                factionJson.addProperty("description", descriptions[i]);

                JsonArray originsArray = new JsonArray();
                for (String origin : origins[i]) {
                    originsArray.add(origin);
                }
                factionJson.add("origins", originsArray);

                Path factionJsonPath = factionDir.resolve("faction.json");
                Files.writeString(factionJsonPath, gson.toJson(factionJson));
            }

            System.out.println("[FactionConfig] Created default factions in " + FACTIONS_DIR);
        } catch (Exception e) {
            System.out.println("[FactionConfig] Failed to create defaults: " + e.getMessage());
        }
    }

    public static void saveFaction(Faction faction) {
        try {
            String factionId = faction.getId();
            // The folder name is used, not the id, so an existing faction.json is overwritten in
            // place.
            Path factionDir = FACTIONS_DIR.resolve(faction.getFolderName());
            Files.createDirectories(factionDir);

            JsonObject factionJson = new JsonObject();
            factionJson.addProperty("id", factionId);
            factionJson.addProperty("name", faction.getName());
            factionJson.addProperty("description", faction.getDescription());
            factionJson.addProperty("friendly-fire", faction.isFriendlyFire());

            // The icon key is written only for a non-null stack that passes the m_41619_ check;
            // otherwise it is omitted, and loading falls back to the default.
            if (faction.getIcon() != null && !faction.getIcon().m_41619_()) {
                Item item = faction.getIcon().m_41720_();
                factionJson.addProperty("icon", ForgeRegistries.ITEMS.getKey(item).toString());
            }

            JsonObject colorMap = new JsonObject();
            Map<Integer, Integer> colors = faction.getNameplateGradient();
            for (Map.Entry<Integer, Integer> entry : colors.entrySet()) {
                // Colours are formatted as six uppercase hex digits after '#'. For example,
                // 0xFF8800 is written as "#FF8800", which loadFactionFromDir parses back to the
                // same value.
                colorMap.addProperty(entry.getKey().toString(), String.format("#%06X", entry.getValue()));
            }
            factionJson.add("nameplateGradient", colorMap);

            JsonArray originsArray = new JsonArray();
            for (ResourceLocation origin : faction.getOriginIds()) {
                originsArray.add(origin.toString());
            }
            factionJson.add("origins", originsArray);

            Path factionJsonPath = factionDir.resolve("faction.json");
            Files.writeString(factionJsonPath, gson.toJson(factionJson));

            System.out.println("[FactionConfig] Saved faction: " + factionId);
        } catch (Exception e) {
            System.out.println("[FactionConfig] Failed to save faction: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
