// Stand-in for NeoForge's IPayloadContext: the player a payload came from, and the server's main thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    Player player();

    default void enqueueWork(Runnable task) {
        ((ServerPlayer) this.player()).getServer().execute(task);
    }
}
