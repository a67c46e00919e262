// Stand-in for Minecraft 1.20.1: the tab list (only the target of a mixin; mixins are not applied here).
package net.minecraft.client.gui.components;

public class PlayerTabOverlay {
}
