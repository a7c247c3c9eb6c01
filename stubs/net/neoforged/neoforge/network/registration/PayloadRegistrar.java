// Stand-in for NeoForge's PayloadRegistrar: the codec and handler of each client-to-server payload.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, ToServer<?>> TO_SERVER = new LinkedHashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new ToServer<>(codec, handler));
        return this;
    }

    public static Set<CustomPacketPayload.Type<?>> serverboundTypes() {
        return TO_SERVER.keySet();
    }

    /** Encodes and decodes the payload with its codec, then hands it to its handler for that player. */
    public static void receiveOnServer(CustomPacketPayload payload, ServerPlayer player) {
        ToServer<?> registration = TO_SERVER.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        registration.receive(payload, player);
    }

    private record ToServer<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                          IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void receive(CustomPacketPayload payload, ServerPlayer player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            this.codec.encode(buf, (T) payload);
            // The handler runs at once on the caller's thread, after a round trip through a fresh
            // buffer, with no network between.
            this.handler.handle(this.codec.decode(buf), () -> player);
        }
    }
}
