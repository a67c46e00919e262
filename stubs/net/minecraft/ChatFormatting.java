// Stand-in for Minecraft 1.20.1: the sixteen chat colours (ids 0 to 15) and the text formats.
package net.minecraft;

/**
 * Keeps only ids and colours; Minecraft's enum also holds each format's code character and name.
 */
public enum ChatFormatting {
    BLACK(0, 0x000000), DARK_BLUE(1, 0x0000AA), DARK_GREEN(2, 0x00AA00), DARK_AQUA(3, 0x00AAAA),
    DARK_RED(4, 0xAA0000), DARK_PURPLE(5, 0xAA00AA), GOLD(6, 0xFFAA00), GRAY(7, 0xAAAAAA),
    DARK_GRAY(8, 0x555555), BLUE(9, 0x5555FF), GREEN(10, 0x55FF55), AQUA(11, 0x55FFFF),
    RED(12, 0xFF5555), LIGHT_PURPLE(13, 0xFF55FF), YELLOW(14, 0xFFFF55), WHITE(15, 0xFFFFFF),
    OBFUSCATED(-1, null), BOLD(-1, null), STRIKETHROUGH(-1, null), UNDERLINE(-1, null), ITALIC(-1, null), RESET(-1, null);

    private final int id;
    private final Integer color;

    ChatFormatting(int id, Integer color) {
        this.id = id;
        this.color = color;
    }

    public boolean m_126664_() {
        return color != null;
    }

    public Integer m_126665_() {
        return color;
    }

    public static ChatFormatting m_126647_(int id) {
        if (id < 0) return RESET;
        for (ChatFormatting format : values()) {
            if (format.id == id) return format;
        }
        return null;
    }
}
