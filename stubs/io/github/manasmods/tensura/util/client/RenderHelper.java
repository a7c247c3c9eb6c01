// Stand-in for Tensura's RenderHelper: records each draw on the GuiGraphics instead of rendering it.
package io.github.manasmods.tensura.util.client;

import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class RenderHelper {
    public static void preciseBlit(GuiGraphics graphics, ResourceLocation texture, float x, float y, float u, float v,
                                   float width, float height, float textureWidth, float textureHeight) {
        graphics.draws.add(new GuiGraphics.Draw(texture, x, y, width, null));
    }

    public static void preciseBlit(GuiGraphics graphics, ResourceLocation texture, float x, float y, float width,
                                   float height, float scale, float u, float v, float uWidth, float vHeight,
                                   float textureWidth, float textureHeight, boolean flag) {
        graphics.draws.add(new GuiGraphics.Draw(texture, x, y, width, null));
    }

    public static void drawCenteredText(GuiGraphics graphics, Font font, String text, int x, int y, int width, int color) {
        graphics.draws.add(new GuiGraphics.Draw(null, x, y, width, text));
    }

    /**
     * Draws the entity turned toward the mouse. A dragon is drawn by Dragon Survival's renderer, which writes
     * that turn into the dragon's movement data.
     */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, float x1, float y1, float x2, float y2,
                                                           int scale, float mouseX, float mouseY, boolean flag,
                                                           LivingEntity entity) {
        double turn = Math.atan(((x1 + x2) / 2.0D - mouseX) / 40.0D) * 20.0D;
        double tilt = Math.atan(((y1 + y2) / 2.0D - mouseY) / 40.0D) * 20.0D;
        MovementData movement = entity.getData(DSDataAttachments.MOVEMENT);
        movement.bodyYaw = 180.0D + turn;
        movement.headYaw = turn;
        movement.headPitch = -tilt;
        graphics.draws.add(new GuiGraphics.Draw(null, x1, y1, x2 - x1, entity.getName().getString()));
    }

    private RenderHelper() {}
}
