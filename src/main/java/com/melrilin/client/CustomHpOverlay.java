/*
 * Each frame after the GUI is drawn, this picks a frame texture by game mode, reads vanilla health
 * and Tensura spiritual health, scales two bar textures to each current/max ratio, and draws the
 * frame, portrait, bars and "current/max" text in that order. The frame origin is fixed at 0,0 and
 * every other position is an offset from it. The portrait render is bracketed by a save and
 * restore of the player's DragonSurvival rotation data, and no state is kept between frames.
 */
package com.melrilin.client;

import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.client.RenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Draws a Tensura-style HP/SHP HUD at the top-left of the screen, with a player portrait
 * rendered via {@link RenderHelper#renderEntityInInventoryFollowsMouse}.
 *
 * Registered on {@link NeoForge#EVENT_BUS} (the game bus), not the mod bus.
 */
public final class CustomHpOverlay {
    private static final ResourceLocation SURVIVAL_HUD = ResourceLocation.fromNamespaceAndPath("tensura", "textures/player_hud/main_hud.png");
    private static final ResourceLocation CREATIVE_HUD = ResourceLocation.fromNamespaceAndPath("tensura", "textures/player_hud/creative_hud.png");
    private static final ResourceLocation HARDCORE_HUD = ResourceLocation.fromNamespaceAndPath("tensura", "textures/player_hud/hardcore_hud.png");
    private static final ResourceLocation HEALTH_BAR = ResourceLocation.fromNamespaceAndPath("tensura", "textures/player_hud/hp_bars/hp_bar.png");
    private static final ResourceLocation SPIRITUAL_HP_BAR = ResourceLocation.fromNamespaceAndPath("tensura", "textures/player_hud/hp_bars/shp_bar.png");

    /** HUD frame texture size, drawn unscaled. */
    private static final int HUD_WIDTH = 150;
    private static final int HUD_HEIGHT = 44;

    /**
     * Full bar widths in pixels; they are also passed as the bar texture widths and as the width
     * the numbers are centered across.
     */
    private static final int HP_BAR_MAX_WIDTH = 101;
    private static final int SHP_BAR_MAX_WIDTH = 85;
    private static final int BAR_HEIGHT = 9;

    private static final int MARGIN = 8;

    public static void register() {
        NeoForge.EVENT_BUS.addListener(CustomHpOverlay::onRenderGui);
    }

    /**
     * Listens to the Post phase, so the overlay is drawn on top of the vanilla GUI.
     */
    private static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        float x = 0.0F;
        float y = 0.0F;

        ResourceLocation hudTexture;
        // Creative is checked first, so a creative player in a hardcore world still gets the
        // creative frame.
        if (mc.player.isCreative()) {
            hudTexture = CREATIVE_HUD;
        } else if (mc.level != null && mc.level.getLevelData().isHardcore()) {
            hudTexture = HARDCORE_HUD;
        } else {
            hudTexture = SURVIVAL_HUD;
        }

        // Values are rounded up, so 19.2 of 20 health reads 20/20 and a sliver of health never
        // shows as 0.
        int hp = (int) Math.ceil(mc.player.getHealth());
        int maxHp = (int) Math.ceil(mc.player.getMaxHealth());
        IExistence existence = TensuraStorages.getExistenceFrom(mc.player);
        int shp = (int) Math.ceil(existence.getSpiritualHealth());
        int maxShp = (int) Math.ceil(mc.player.getAttributeValue(TensuraAttributes.MAX_SPIRITUAL_HEALTH));

        // Example: hp 7, maxHp 20 gives 101 * 7 / 20 = 35.35, truncated to a 35-pixel HP bar.
        int hpWidth = dynamicResizing(HP_BAR_MAX_WIDTH, hp, maxHp);
        int shpWidth = dynamicResizing(SHP_BAR_MAX_WIDTH, shp, maxShp);

        // Bars and text start 44 pixels in, just right of the 2..42 portrait box.
        float hpBarPosX = x + 44;
        float shpBarPosX = x + 44;
        float hpTextPosX = x + 44;
        float shpTextPosX = x + 44;

        // Frame is drawn first so the portrait, bars and text layer above it.
        RenderHelper.preciseBlit(graphics, hudTexture, x, y, 0, 0, HUD_WIDTH, HUD_HEIGHT, HUD_WIDTH, HUD_HEIGHT);
        renderPortraitSafely(graphics, mc.player, x, y);
        // Passing hpWidth as both drawn and source width against the full 101-pixel texture crops
        // the bar from the left instead of stretching it.
        RenderHelper.preciseBlit(graphics, HEALTH_BAR, hpBarPosX, y + 5, hpWidth, BAR_HEIGHT, 1.0F, 0, 0, hpWidth, BAR_HEIGHT, HP_BAR_MAX_WIDTH, BAR_HEIGHT, false);
        RenderHelper.preciseBlit(graphics, SPIRITUAL_HP_BAR, shpBarPosX, y + 19, shpWidth, BAR_HEIGHT, 1.0F, 0, 0, shpWidth, BAR_HEIGHT, SHP_BAR_MAX_WIDTH, BAR_HEIGHT, false);
        // Text sits one pixel below its bar's top and is centered over the full bar width, not the
        // filled part.
        RenderHelper.drawCenteredText(graphics, mc.font, hp + "/" + maxHp, (int) hpTextPosX, (int) y + 6, HP_BAR_MAX_WIDTH, 0xFFFFFF);
        RenderHelper.drawCenteredText(graphics, mc.font, shp + "/" + maxShp, (int) shpTextPosX, (int) y + 20, SHP_BAR_MAX_WIDTH, 0xFFFFFF);
    }

    /**
     * Renders the player portrait, saving DragonSurvival's {@code MovementData} rotation
     * (body yaw, head yaw, head pitch) before and restoring it afterwards, so rendering the
     * portrait does not change the player's synced rotation.
     */
    private static void renderPortraitSafely(GuiGraphics graphics, LocalPlayer player, float frameX, float frameY) {
        MovementData movementData = player.getData(DSDataAttachments.MOVEMENT);
        double savedBodyYaw = 0.0;
        double savedHeadYaw = 0.0;
        double savedHeadPitch = 0.0;
        boolean hasMovementData = movementData != null;
        if (hasMovementData) {
            savedBodyYaw = movementData.bodyYaw;
            savedHeadYaw = movementData.headYaw;
            savedHeadPitch = movementData.headPitch;
        }

        // A 40-pixel square from 2 to 42 inside the frame, centered at 22,22 and drawn at scale
        // 20.
        float posX = frameX + 2, posY = frameY + 2, endPosX = frameX + 42, endPosY = frameY + 42;
        float centerX = (posX + endPosX) / 2F;
        float centerY = (posY + endPosY) / 2F;
        RenderHelper.renderEntityInInventoryFollowsMouse(graphics, posX, posY, endPosX, endPosY, 20, centerX, centerY, true, player);

        // Restored right after rendering so the portrait's follow-the-mouse pose never reaches the
        // player's real rotation.
        if (hasMovementData) {
            movementData.bodyYaw = savedBodyYaw;
            movementData.headYaw = savedHeadYaw;
            movementData.headPitch = savedHeadPitch;
        }
    }

    /** Bar width proportional to {@code currentValue / maxValue}, truncated and clamped to {@code [0, maxSize]}. */
    private static int dynamicResizing(int maxSize, double currentValue, double maxValue) {
        // Avoids dividing by zero or a negative maximum; such a bar is drawn empty.
        if (maxValue <= 0) {
            return 0;
        }
        // Clamping covers current above maximum, e.g. 30 of 20 gives 151, capped at 101, and
        // negative values floored at 0.
        return Math.max(0, Math.min(maxSize, (int) (maxSize * currentValue / maxValue)));
    }

    private CustomHpOverlay() {}
}
