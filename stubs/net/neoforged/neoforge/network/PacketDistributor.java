// Stand-in for NeoForge's PacketDistributor: payloads to players are kept on them; a payload to the server runs its registered handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.received.add(payload);
    }

    /** No view distance is modelled: every player on the server tracks every other. */
    public static void sendToPlayersTrackingEntityAndSelf(ServerPlayer player, CustomPacketPayload payload) {
        player.getServer().players.forEach(receiver -> receiver.received.add(payload));
    }

    /** From the client's player to the same player on the integrated server. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        PayloadRegistrar.receiveOnServer(payload, minecraft.singleplayerServer.getPlayer(minecraft.player.getUUID()));
    }

    private PacketDistributor() {}
}
