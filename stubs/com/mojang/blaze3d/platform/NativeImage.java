// Stand-in for Mojang's Blaze3D: an image in memory (ABGR pixels).
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width, height;
    private final int[] pixels;

    /**
     * Ignores useCalloc; the real class allocates native memory instead.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void m_84988_(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }
}
