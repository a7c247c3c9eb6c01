package com.melrilin.client;

import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonAbilityScreen;
import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonEmoteScreen;
import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonInventoryScreen;
import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonSkinsScreen;
import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.DragonSpeciesScreen;
import by.dragonsurvivalteam.dragonsurvival.client.gui.screens.SourceOfMagicScreen;
import by.dragonsurvivalteam.dragonsurvival.client.render.ClientDragonRenderer;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import com.melrilin.Constants;
import com.melrilin.network.SavePreferredBodyRequest;

import hu.zoldleo.dragonborn.Dragonborn;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.client.screen.EvolutionScreen;
import io.github.manasmods.tensura.client.screen.ReincarnationScreen;
import io.github.manasmods.tensura.config.client.HudConfig;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client-only event wiring (NeoForge EVENT_BUS, not the mod bus).
 */
public final class ClientEventHandler {
    private static final Logger LOG = LogManager.getLogger(Constants.MOD_ID);

    /**
     * All listeners go on the game bus. HUD values are applied once here and then again every
     * tick.
     */
    public static void register(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.addListener(ClientEventHandler::onScreenClosing);
        NeoForge.EVENT_BUS.addListener(ClientEventHandler::onDragonSurvivalScreenClosing);
        NeoForge.EVENT_BUS.addListener(ClientEventHandler::onClientTick);
        disableTensuraStatusPortrait();
    }

    /**
     * Disables Tensura's own "Status" portrait panel while leaving its status bars positioned
     * manually. The values are also re-applied every client tick by {@link #onClientTick}.
     */
    private static void disableTensuraStatusPortrait() {
        enforceHudConfigValues();
        LOG.info("[{}] Disabled Tensura's Status HUD portrait (kept StatusBars/HP/SHP enabled "
                + "via manual positioning) to prevent it from continuously forcing the dragon "
                + "model's facing direction.", Constants.MOD_ID);
    }

    /**
     * Writes straight into the live HudConfig object. Because this runs every client tick, a
     * change made elsewhere lasts at most one tick.
     */
    private static void enforceHudConfigValues() {
        HudConfig config = ConfigRegistry.getConfig(HudConfig.class);
        config.status.render = false;                // The "Status" portrait panel itself.
        config.statusBars.defaultRendering = false;  // Default-position rendering of the status bars.
        config.statusBars.positionX = 69.0F;        // Manual status bar position.
        config.statusBars.positionY = 44.0F;

        // Render items carried in the dragon's mouth.
        ClientDragonRenderer.renderItemsInMouth = true;
    }

    /** The body id observed on the previous tick, used to detect body changes. */
    private static ResourceLocation lastKnownBodyId = null;

    /** The species id observed on the previous tick, to tell species changes apart from body-only changes. */
    private static ResourceLocation lastKnownSpeciesId = null;

    /**
     * Runs after each client tick. HUD values are re-applied first, then the body check, then the
     * screen countdown.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        enforceHudConfigValues();
        detectBodyChangeAndRefresh();
        tickScreenStuckWorkaround();
    }

    /**
     * Detects when this player's {@code DragonBody} changes and sets {@code refreshBody = true}.
     *
     * <p>A body change with no accompanying species change (and not on the Dragonborn species)
     * is treated as a deliberate editor choice and sent to the server as the player's preferred
     * body via a {@link SavePreferredBodyRequest}.
     */
    private static void detectBodyChangeAndRefresh() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // With no player, for example between worlds, both ids are forgotten. The first sample in
        // the next world is then a baseline and not a change.
        if (player == null) {
            lastKnownBodyId = null;
            lastKnownSpeciesId = null;
            return;
        }

        DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);
        // Same reset when the player is not a dragon. Becoming a dragon again starts from a fresh
        // baseline and is not reported as a body change.
        if (handler == null || !handler.isDragon()) {
            lastKnownBodyId = null;
            lastKnownSpeciesId = null;
            return;
        }

        Holder<DragonBody> body = handler.body();
        // A missing or unbound body gives a null id. A change from a body to null still sets
        // refreshBody, but it saves nothing.
        ResourceLocation currentBodyId =
                body == null ? null : body.unwrapKey()
                        .map(ResourceKey::location)
                        .orElse(null);
        ResourceLocation currentSpeciesId = handler.speciesKey().location();

        boolean bodyChanged = !Objects.equals(currentBodyId, lastKnownBodyId);
        boolean speciesChanged = !Objects.equals(currentSpeciesId, lastKnownSpeciesId);

        // The first sample (no previous body observed yet) is not treated as a change.
        boolean hadPreviousObservation = lastKnownBodyId != null;
        if (bodyChanged && hadPreviousObservation) {
            handler.refreshBody = true;
            LOG.info("[{}] Detected DragonSurvival body change ({} -> {}) for {} - forcing refreshBody.",
                    Constants.MOD_ID, lastKnownBodyId, currentBodyId, player.getName().getString());

            // A body change that comes with a species change is taken as the body following the
            // species, so it is not saved. Dragonborn bodies are never saved. Example: lunar to
            // forest with the same species sends one request.
            if (!speciesChanged && currentBodyId != null
                    && !handler.species().is(Dragonborn.DRAGONBORN_SPECIES)) {
                ResourceKey<DragonBody> bodyKey = ResourceKey.create(DragonBody.REGISTRY, currentBodyId);
                LOG.info("[{}] Body changed without a species change - treating as a deliberate "
                        + "editor choice, saving {} as preferred body for {}.",
                        Constants.MOD_ID, currentBodyId, player.getName().getString());
                PacketDistributor.sendToServer(new SavePreferredBodyRequest(bodyKey));
            }
        }

        // Always updated last, so each change is reported on exactly one tick.
        lastKnownBodyId = currentBodyId;
        lastKnownSpeciesId = currentSpeciesId;
    }

    /**
     * When one of Tensura's race/evolution screens is closed, resets DragonSurvival's
     * {@code MovementData} rotation to the local player's current rotation.
     */
    private static void onScreenClosing(ScreenEvent.Closing event) {
        // Only Tensura's reincarnation and evolution screens trigger the resync. Every other
        // screen is ignored.
        if (!(event.getScreen() instanceof ReincarnationScreen)
                && !(event.getScreen() instanceof EvolutionScreen)) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) {
            return;
        }
        MovementData movementData = player.getData(DSDataAttachments.MOVEMENT);
        if (movementData == null) {
            return;
        }
        LOG.info("[{}] Tensura race screen closed - resyncing DragonSurvival body rotation for {}.",
                Constants.MOD_ID, player.getName().getString());
        movementData.bodyYaw = player.getYRot();
        movementData.headYaw = 0.0F;
        movementData.headPitch = player.getXRot();
    }

    /**
     * Ticks left until a closed DragonSurvival tab screen is force-closed if it is still open
     * (-1 when inactive), and the screen that was closing.
     */
    private static int forceScreenNullInTicks = -1;
    private static Screen screenThatWasClosing = null;

    /**
     * Arms the delayed force-close in {@link #tickScreenStuckWorkaround} when one of
     * DragonSurvival's tab screens is closing.
     */
    private static void onDragonSurvivalScreenClosing(ScreenEvent.Closing event) {
        Screen closing = event.getScreen();
        boolean isKnownDsTabScreen =
                closing instanceof DragonSpeciesScreen
                        || closing instanceof DragonAbilityScreen
                        || closing instanceof DragonSkinsScreen
                        || closing instanceof DragonInventoryScreen
                        || closing instanceof DragonEmoteScreen
                        || closing instanceof SourceOfMagicScreen;
        if (!isKnownDsTabScreen) {
            return;
        }
        // tickScreenStuckWorkaround decrements before testing, so the counter runs 3, 2, 1, 0 and
        // the check fires on the third client tick after this event. A second closing before then
        // restarts the count and replaces the stored screen.
        forceScreenNullInTicks = 3;
        // Kept by reference. The force-close compares identity, so only this exact screen instance
        // can be closed.
        screenThatWasClosing = closing;
    }

    private static void tickScreenStuckWorkaround() {
        // A value of -1 means idle. After the check fires at 0, the next tick takes the counter to
        // -1, so the check fires at most once per arming.
        if (forceScreenNullInTicks < 0) {
            return;
        }
        forceScreenNullInTicks--;
        if (forceScreenNullInTicks != 0) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Only close if the screen we originally fired the event for is still the current one -
        // if it has since changed, the player has already moved on and their screen must not
        // be yanked away from under them.
        Screen current = mc.screen;
        // If the screen changed to a different instance, or to none, nothing is closed.
        boolean stillStuckOnSameScreen = current != null && current == screenThatWasClosing;
        if (stillStuckOnSameScreen) {
            LOG.info("[{}] DragonSurvival tab screen still stuck open {} ticks after closing - forcing it closed so Tensura's main GUI key works again.",
                    Constants.MOD_ID, 3);
            mc.setScreen(null);
        }
    }

    private ClientEventHandler() {}
}
