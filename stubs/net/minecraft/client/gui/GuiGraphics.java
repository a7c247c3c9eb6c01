// Stand-in for Minecraft's GuiGraphics: keeps what gets drawn instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<Draw> draws = new ArrayList<>();

    /** One draw: a texture or a text (the other is null), where it starts and how wide it is. */
    public record Draw(ResourceLocation texture, float x, float y, float width, String text) {
    }
}
