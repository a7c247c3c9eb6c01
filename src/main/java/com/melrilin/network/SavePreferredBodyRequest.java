/*
 * Defines a client-to-server payload carrying one dragon body registry key. The codec writes and
 * reads only that key, and TYPE names the payload on the network. handleServer runs on the server
 * and stores the key's location string as the sending player's preferred-body attachment.
 */
package com.melrilin.network;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import com.melrilin.Constants;
import com.melrilin.attachment.TDCAttachments;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sent client->server when a player selects a body in DragonSurvival's own editor.
 * The server stores it as the player's preferred dragon body.
 */
public record SavePreferredBodyRequest(ResourceKey<DragonBody> body) implements CustomPacketPayload {

    private static final Logger LOG = LogManager.getLogger(Constants.MOD_ID);

    /**
     * The payload ID is "save_preferred_body_request" under this mod's namespace, built by
     * Constants.id.
     */
    public static final CustomPacketPayload.Type<SavePreferredBodyRequest> TYPE = new CustomPacketPayload.Type<>(Constants.id("save_preferred_body_request"));

    /**
     * A single-field composite: the key is encoded as a key in DragonBody.REGISTRY, then passed
     * straight to the record constructor when decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SavePreferredBodyRequest> STREAM_CODEC = StreamCodec.composite(
            ResourceKey.streamCodec(DragonBody.REGISTRY),
            SavePreferredBodyRequest::body,
            SavePreferredBodyRequest::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleServer(final SavePreferredBodyRequest packet, final IPayloadContext context) {
        // enqueueWork runs the update on the main server thread instead of the network thread, so
        // it does not run at the same time as game logic.
        context.enqueueWork(() -> {
            // If the context's player is not a ServerPlayer, the payload is dropped.
            if (!(context.player() instanceof ServerPlayer player)) return;
            // Stores the key's location as a "namespace:path" string, replacing any earlier
            // preference.
            player.setData(TDCAttachments.PREFERRED_DRAGON_BODY, packet.body().location().toString());
            LOG.info("[{}] Saved preferred body {} for {} (detected from DragonSurvival's own editor).", Constants.MOD_ID, packet.body(), player.getName().getString());
        });
    }

}
