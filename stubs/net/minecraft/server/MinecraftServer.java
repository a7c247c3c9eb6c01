// Stand-in for Minecraft's server: its players, its level and the tasks queued for its main thread.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Level overworld;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(RegistryAccess registryAccess) {
        this.overworld = new Level(registryAccess);
    }

    public Level overworld() {
        return this.overworld;
    }

    public ServerPlayer getPlayer(UUID id) {
        return this.players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    /** Host side: the main thread runs the queued tasks, in order. */
    public void runPendingTasks() {
        for (Runnable task = this.tasks.poll(); task != null; task = this.tasks.poll()) {
            task.run();
        }
    }
}
