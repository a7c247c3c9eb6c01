// Stand-in for Minecraft's ServerPlayer: a player on a server, keeping the payloads and messages it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<CustomPacketPayload> received = new ArrayList<>();
    public final List<Component> messages = new ArrayList<>();
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), name);
        this.server = server;
        // This stub joins the server's player list when constructed, unlike the game, where
        // players join the list on login.
        server.players.add(this);
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public void sendSystemMessage(Component message) {
        this.messages.add(message);
    }
}
