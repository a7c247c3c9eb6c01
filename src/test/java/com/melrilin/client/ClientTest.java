/*
 * Runs client-side behaviour on a client boot. Each test joins a singleplayer world where a server
 * player and a local player share one name. The tests drive ticks, screen changes, event posts and
 * frame renders, then check the forced HUD config, preferred-body saving, dragon rotation after
 * race screens, stuck screens and the HP overlay. Body changes go from the local player to the
 * server player, so the server-side value is read only after a client tick and the server's
 * pending tasks.
 */
package com.melrilin.client;

import static com.melrilin.TestGame.handler;
import static com.melrilin.TestGame.holder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonAbilityScreen;
import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonSkinsScreen;
import by.dragonsurvivalteam.dragonsurvival.client.render.ClientDragonRenderer;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.BuiltInDragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import com.melrilin.TestGame;
import com.melrilin.attachment.TDCAttachments;
import com.melrilin.race.DragonElement;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.client.screen.EvolutionScreen;
import io.github.manasmods.tensura.client.screen.ReincarnationScreen;
import io.github.manasmods.tensura.config.client.HudConfig;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    /**
     * One Minecraft instance serves every test, so joinWorld resets its server, player, level and
     * screen before each one.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    private ServerPlayer serverPlayer;
    private LocalPlayer player;

    @BeforeAll
    static void boot(@TempDir Path gameDir) {
        // Booting once per class as a client registers the client listeners that the
        // dedicated-server boot in BootTest leaves out.
        TestGame.boot(gameDir, Dist.CLIENT);
    }

    @BeforeEach
    void joinWorld() {
        RegistryAccess registries = TestGame.registries();
        // The server and the local level share one registry set, so species and body holders
        // resolve the same way on both sides.
        MC.singleplayerServer = new MinecraftServer(registries);
        this.serverPlayer = new ServerPlayer(MC.singleplayerServer, "Steve");
        this.player = new LocalPlayer(new Level(registries), "Steve");
        MC.player = this.player;
        MC.level = this.player.level();
        // Clearing the screen keeps a screen left open by an earlier test out of the screen-close
        // checks.
        MC.screen = null;
    }

    @Test
    void everyClientTickForcesTheHudSettings() {
        HudConfig hud = ConfigRegistry.getConfig(HudConfig.class);
        // Each value starts opposite to what a tick enforces, so every assertion below shows the
        // tick changed it.
        hud.status.render = true;
        hud.statusBars.defaultRendering = true;
        hud.statusBars.positionX = 3.0F;
        ClientDragonRenderer.renderItemsInMouth = false;
        MC.tick();
        assertFalse(hud.status.render);
        assertFalse(hud.statusBars.defaultRendering);
        assertEquals(69.0F, hud.statusBars.positionX);
        assertEquals(44.0F, hud.statusBars.positionY);
        assertTrue(ClientDragonRenderer.renderItemsInMouth);
    }

    /**
     * Resets refreshBody first so the caller can see whether this one change set it. A null
     * species changes only the body. The client tick followed by the server's pending tasks lets
     * the save request reach the server player.
     */
    private void bodyChange(ResourceKey<DragonSpecies> species, ResourceKey<DragonBody> body) {
        DragonStateHandler handler = handler(this.player);
        handler.refreshBody = false;
        if (species != null) {
            handler.setSpecies(this.player, holder(this.player, species), false);
        }
        handler.setBody(this.player, holder(this.player, body));
        MC.tick();
        MC.singleplayerServer.runPendingTasks();
    }

    private String preferredBody() {
        return this.serverPlayer.getData(TDCAttachments.PREFERRED_DRAGON_BODY);
    }

    @Test
    void bodyChangeWithoutSpeciesChangeIsSavedAsThePreferredBody() {
        // Picking a species and body together counts as a species change, so nothing is saved and
        // refreshBody stays as reset.
        bodyChange(BuiltInDragonSpecies.CAVE_DRAGON, TestGame.LUNAR);
        assertFalse(handler(this.player).refreshBody);
        assertEquals("", preferredBody());

        // Changing only the body saves its id string, dragonsurvival:center, and sets refreshBody.
        bodyChange(null, TestGame.CENTER);
        assertTrue(handler(this.player).refreshBody);
        assertEquals("dragonsurvival:center", preferredBody());

        // Switching to another built-in species sets refreshBody but keeps the saved center body.
        bodyChange(BuiltInDragonSpecies.SEA_DRAGON, TestGame.LUNAR);
        assertTrue(handler(this.player).refreshBody);
        assertEquals("dragonsurvival:center", preferredBody());

        // After moving to the water dragonborn species, whose only body is dragonborn, a later
        // body-only change to lunar is not saved.
        bodyChange(DragonElement.WATER.dragonbornSpecies(), TestGame.DRAGONBORN);
        bodyChange(null, TestGame.LUNAR);
        assertTrue(handler(this.player).refreshBody);
        assertEquals("dragonsurvival:center", preferredBody());
    }

    @Test
    void closingATensuraRaceScreenResyncsTheDragonRotation() {
        MovementData movement = this.player.getData(DSDataAttachments.MOVEMENT);
        this.player.setYRot(90.0F);
        this.player.setXRot(-20.0F);
        // Closing either Tensura race screen copies the yaw of 90 into body yaw, sets head yaw to
        // 0 and copies the pitch of -20 into head pitch. The yaws are reset on each pass, so the
        // second screen is checked on its own.
        for (Screen screen : List.of(new ReincarnationScreen(), new EvolutionScreen())) {
            movement.bodyYaw = 1.0D;
            movement.headYaw = 2.0D;
            MC.screen = screen;
            MC.setScreen(null);
            assertEquals(List.of(90.0D, 0.0D, -20.0D), List.of(movement.bodyYaw, movement.headYaw, movement.headPitch));
        }
        movement.bodyYaw = 1.0D;
        // Closing a plain screen leaves the movement data alone, so body yaw keeps the 1.0 set
        // here.
        MC.screen = new Screen();
        MC.setScreen(null);
        assertEquals(1.0D, movement.bodyYaw);
    }

    @Test
    void stuckDragonSurvivalTabScreenIsClosedOnTheThirdTick() {
        Screen skins = new DragonSkinsScreen();
        MC.screen = skins;
        // The closing event fires but the skins screen stays open; two ticks leave it in place and
        // the third clears it.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(skins));
        MC.tick();
        MC.tick();
        assertSame(skins, MC.screen);
        MC.tick();
        assertNull(MC.screen);

        Screen abilities = new DragonAbilityScreen();
        Screen other = new Screen();
        MC.screen = abilities;
        NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(abilities));
        // When another screen is opened after the closing event, three ticks do not close that new
        // screen.
        MC.setScreen(other);
        MC.tick();
        MC.tick();
        MC.tick();
        assertSame(other, MC.screen);
    }

    /**
     * Returns the width of the first draw whose texture path ends with the given name, and throws
     * if no such draw was made.
     */
    private static float width(GuiGraphics graphics, String texture) {
        return graphics.draws.stream().filter(d -> d.texture() != null && d.texture().path().endsWith(texture))
                .findFirst().orElseThrow().width();
    }

    /**
     * Text draws carry no texture; only those containing a slash, the value/max labels, are kept,
     * in draw order.
     */
    private static List<String> texts(GuiGraphics graphics) {
        return graphics.draws.stream().filter(d -> d.texture() == null && d.text().contains("/")).map(GuiGraphics.Draw::text).toList();
    }

    @Test
    void hpOverlayDrawsFrameBarsAndTextsWithoutTurningTheDragon() {
        // With 10 of 20 health the bar should be 50 wide and labelled 10/20. With 29.5 of 60
        // spiritual health the bar should be 42 wide and labelled 30/60.
        this.player.setHealth(10.0F);
        TensuraStorages.getExistenceFrom(this.player).setSpiritualHealth(29.5D);
        this.player.getAttribute(TensuraAttributes.MAX_SPIRITUAL_HEALTH).setBaseValue(60.0D);
        MovementData movement = this.player.getData(DSDataAttachments.MOVEMENT);
        movement.bodyYaw = 12.0D;
        movement.headYaw = 3.0D;
        movement.headPitch = -4.0D;

        // The first draw is the frame texture. The rotation values set above must be unchanged
        // after rendering, so drawing the overlay does not turn the dragon.
        GuiGraphics frame = MC.renderFrame();
        assertEquals("textures/player_hud/main_hud.png", frame.draws.get(0).texture().path());
        assertEquals(50.0F, width(frame, "hp_bar.png"));
        assertEquals(42.0F, width(frame, "shp_bar.png"));
        assertEquals(List.of("10/20", "30/60"), texts(frame));
        assertEquals(List.of(12.0D, 3.0D, -4.0D), List.of(movement.bodyYaw, movement.headYaw, movement.headPitch));
    }

    @Test
    void hpOverlayPicksTheFrameByModeAndClampsTheBars() {
        // Hardcore and creative each select their own frame texture. 30 health against a maximum
        // of 20 is capped at a width of 101, and -2 health gives 0 rather than a negative width.
        MC.level.hardcore = true;
        this.player.setHealth(30.0F);
        assertEquals("textures/player_hud/hardcore_hud.png", MC.renderFrame().draws.get(0).texture().path());
        assertEquals(101.0F, width(MC.renderFrame(), "hp_bar.png"));

        this.player.creative = true;
        this.player.setHealth(-2.0F);
        assertEquals("textures/player_hud/creative_hud.png", MC.renderFrame().draws.get(0).texture().path());
        assertEquals(0.0F, width(MC.renderFrame(), "hp_bar.png"));

        this.player.setHealth(5.0F);
        // With a maximum health of 0, both bars are expected to draw at width 0.
        this.player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(0.0D);
        assertEquals(0.0F, width(MC.renderFrame(), "hp_bar.png"));
        assertEquals(0.0F, width(MC.renderFrame(), "shp_bar.png"));
    }
}
