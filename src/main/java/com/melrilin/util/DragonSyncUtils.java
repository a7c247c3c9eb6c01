package com.melrilin.util;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.network.syncing.SyncComplete;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** Sends a player's Dragon Survival state to the player and to everyone tracking them. */
public final class DragonSyncUtils {

    public static void syncToClient(ServerPlayer player, DragonStateHandler handler) {
        SyncComplete.handleDragonSync(player, true);

        // The serialized handler goes to the player and to everyone tracking them, so others also
        // see the new form.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new SyncComplete(player.getId(), handler.serializeNBT(player.registryAccess())));
    }

    private DragonSyncUtils() {}
}
