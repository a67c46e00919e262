/*
 * Mixin on PlayerTeam that replaces the static m_83348_ with a version that logs every call and
 * returns component.m_6881_() restyled through m_130938_ with style.m_178520_(0x000000); the
 * static block logs once when the class loads.
 */
package de.selvevan.originsfactions.mixin;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(PlayerTeam.class)
public class ChatGradientMixin {

    static {
        System.out.println("[OriginsFactions] ChatBlackNameTestMixin loaded!");
    }

    @Overwrite
    public static MutableComponent m_83348_(@Nullable Team team, Component component) {
        System.out.println("[OriginsFactions] formatNameForTeam called: " + component.getString());

        // The team argument only selects which line is logged; both branches build the same
        // result.
        if (team == null) {
            System.out.println("[OriginsFactions] Team is null, making black");
            return component.m_6881_().m_130938_((style) -> {
                return style.m_178520_(0x000000); // BLACK
            });
        } else {
            System.out.println("[OriginsFactions] Making name black");
            return component.m_6881_().m_130938_((style) -> {
                return style.m_178520_(0x000000); // BLACK
            });
        }
    }
}
