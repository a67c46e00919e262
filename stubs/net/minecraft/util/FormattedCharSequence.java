// Stand-in for Minecraft 1.20.1: one laid-out line of styled text (here: the component of that line).
package net.minecraft.util;

import net.minecraft.network.chat.Component;

public interface FormattedCharSequence {
    Component component();
}
