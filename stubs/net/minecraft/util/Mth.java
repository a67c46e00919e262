// Stand-in for Minecraft 1.20.1: math helpers.
package net.minecraft.util;

public class Mth {
    /** The angle between start and end at delta (0 to 1), the shorter way round, in degrees. */
    public static float m_14189_(float delta, float start, float end) {
        float difference = ((end - start) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return start + delta * difference;
    }
}
