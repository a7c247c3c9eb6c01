// Stand-in for Dragon Survival's SyncComplete payload: a player's whole dragon state, sent to clients.
package by.dragonsurvivalteam.dragonsurvival.network.syncing;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record SyncComplete(int playerId, CompoundTag nbt) implements CustomPacketPayload {
    public static final Type<SyncComplete> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dragonsurvival", "sync_complete"));

    /** Dragon Survival's server-side refresh after a state change; its effects on size and abilities are not modelled. */
    public static void handleDragonSync(ServerPlayer player, boolean flag) {
    }

    @Override
    public Type<SyncComplete> type() {
        return TYPE;
    }
}
