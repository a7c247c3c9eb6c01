package com.melrilin;

import com.melrilin.attachment.TDCAttachments;
import com.melrilin.client.ClientEventHandler;
import com.melrilin.client.CustomHpOverlay;
import com.melrilin.command.DragonEditorCommand;
import com.melrilin.event.CompatEventHandler;
import com.melrilin.network.SavePreferredBodyRequest;
import com.melrilin.registry.TDCRaces;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Common (both-side) entry point for the Dragon Survival &lt;-&gt; Tensura integration.
 *
 * <p>Registers the race species (via {@link TDCRaces}), the event-driven integration
 * (see {@link CompatEventHandler}), the data attachments, the network payloads and, on the
 * client only, the client event handlers and the HP overlay.
 */
@Mod(Constants.MOD_ID)
public class DragonSurvivalTensuraCompat {

    private static final Logger LOG = LogManager.getLogger(Constants.MOD_ID);

    public DragonSurvivalTensuraCompat(IEventBus modEventBus) {
        TDCRaces.init();

        // Event-driven integration (see CompatEventHandler).
        CompatEventHandler.registerRaceEvents();
        CompatEventHandler.registerAltarDisable();

        // Attachment that remembers the player's preferred dragon body.
        TDCAttachments.register(modEventBus);

        modEventBus.addListener(this::commonSetup);

        // C2S packet used by ClientEventHandler to save a player's preferred body.
        modEventBus.addListener(this::registerPayloads);

        // Re-apply the config patches when a server is about to start.
        NeoForge.EVENT_BUS.addListener(this::serverAboutToStart);

        // /dragon-customize, registered whenever the server builds its commands.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> DragonEditorCommand.register(event.getDispatcher()));

        // The client classes refer to client-only game classes, which a dedicated server does not
        // have, so they are loaded only when not running as a dedicated server.
        if (!FMLLoader.getDist().isDedicatedServer()) {
            ClientEventHandler.register(modEventBus);
            CustomHpOverlay.register();
        }

        // The logged race count is the literal 15. It is not read back from TDCRaces.
        LOG.info("[{}] Dragon Survival <-> Tensura compat loaded: {} race(s) registered.",
                Constants.MOD_ID, 15);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must register this payload under the same version string, "1".
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(SavePreferredBodyRequest.TYPE, SavePreferredBodyRequest.STREAM_CODEC,
                SavePreferredBodyRequest::handleServer);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs both patches on the main thread after parallel mod setup, not alongside
        // other mods' setup code.
        event.enqueueWork(() -> {
            CompatEventHandler.disableDragonSurvivalOwnChoiceFlow();
            CompatEventHandler.patchReincarnationConfigFile();
        });
    }

    /**
     * The same patches run again before every server start, so they hold on each start and not
     * only once at setup.
     */
    private void serverAboutToStart(ServerAboutToStartEvent event) {
        CompatEventHandler.disableDragonSurvivalOwnChoiceFlow();
        CompatEventHandler.patchReincarnationConfigFile();
    }
}
