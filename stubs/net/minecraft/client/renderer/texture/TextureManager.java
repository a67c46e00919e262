// Stand-in for Minecraft 1.20.1: keeps and names the dynamic textures; other textures are the resources under assets/.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> dynamic = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int count = counters.merge(name, 1, Integer::sum);
        ResourceLocation id = new ResourceLocation("dynamic/" + name + "_" + count);
        dynamic.put(id, texture);
        return id;
    }

    public void m_118513_(ResourceLocation id) {
        dynamic.remove(id);
    }

    /** Describes a texture: its size if dynamic, "missing" if neither dynamic nor a resource. */
    public String describe(ResourceLocation id) {
        DynamicTexture texture = dynamic.get(id);
        if (texture != null) return id + " (" + texture.getPixels().getWidth() + "x" + texture.getPixels().getHeight() + " image)";
        boolean exists = getClass().getResource("/assets/" + id.m_135827_() + "/" + id.m_135815_()) != null;
        return exists ? id.toString() : id + " (missing)";
    }
}
