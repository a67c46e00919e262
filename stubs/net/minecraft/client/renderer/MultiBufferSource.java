// Stand-in for Minecraft 1.20.1: where text and geometry are drawn; the stand-in's buffer source keeps a line
// describing each text drawn into it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public final List<String> lines;

        public BufferSource() {
            this(new ArrayList<>());
        }

        public BufferSource(List<String> lines) {
            this.lines = lines;
        }

        public void m_109911_() {
        }
    }
}
