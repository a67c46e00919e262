/*
 * Holds the data for one faction: its id, display texts, folder name, member origin ids, icon,
 * texture, nameplate gradient and friendly-fire flag. Every field is final and is set once in the
 * constructor, and getters only read it. The origin list and gradient map are stored and returned
 * as passed in, so callers share them with the instance. hasOriginId is the one method that
 * computes anything; it checks whether an origin belongs to the faction.
 */
package de.selvevan.originsfactions.faction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class Faction {
    private final String id;
    private final String displayName;
    private final String description;
    private final String folderName;
    private final List<ResourceLocation> originIds;
    private final ItemStack iconStack;
    private final ResourceLocation textureLocation;
    /**
     * Never null after construction, because a null argument is replaced by an empty HashMap.
     */
    private final Map<Integer, Integer> nameGradient;
    /**
     * Boxed from the primitive constructor argument, so it is never null.
     */
    private final Boolean friendlyFire;

    public Faction(String id,
                   String displayName,
                   String description,
                   String folderName,
                   List<ResourceLocation> originIds,
                   ResourceLocation textureLocation,
                   ItemStack icon,
                   Map<Integer, Integer> nameGradient,
                   boolean friendlyFire) {

        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.folderName = folderName;
        // The list is kept by reference, not copied, so later changes by the caller show up in
        // getOriginIds and hasOriginId.
        this.originIds = originIds;
        this.textureLocation = textureLocation;
        this.iconStack = icon;
        this.nameGradient = nameGradient != null ? nameGradient : new HashMap<>();
        this.friendlyFire = friendlyFire;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return displayName;
    }

    public String getDescription() { return description; }

    public String getFolderName() {
        return folderName;
    }

    public List<ResourceLocation> getOriginIds() {
        return originIds;
    }

    public ResourceLocation getTextureLocation() {
        return textureLocation;
    }

    public ItemStack getIcon() {
        return iconStack;
    }

    public Map<Integer, Integer> getNameplateGradient() {
        return nameGradient;
    }

    public Boolean isFriendlyFire() {
        return friendlyFire;
    }

    /**
     * Uses List.contains, so membership follows ResourceLocation equality and takes a linear scan
     * of the list.
     */
    public Boolean hasOriginId(ResourceLocation originId) {
        return originIds.contains(originId);
    }
}
