// Stand-in for Minecraft's Entity: name, id, UUID, rotation, level and data attachments.
package net.minecraft.world.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private static int nextId;

    private final int id = nextId++;
    private final Level level;
    private final String name;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private float yRot;
    private float xRot;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Component getName() {
        return Component.literal(this.name);
    }

    public int getId() {
        return this.id;
    }

    /** The same name gives the same UUID, so a client player and its server player match. */
    public UUID getUUID() {
        // This stub derives the UUID from the name, unlike the game, where a player's UUID comes
        // from its profile.
        return UUID.nameUUIDFromBytes(this.name.getBytes(StandardCharsets.UTF_8));
    }

    public Level level() {
        return this.level;
    }

    public RegistryAccess registryAccess() {
        return this.level.registryAccess();
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The stored value, or the type's default, stored on first read. */
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) this.attachments.computeIfAbsent(type, key -> type.createDefault());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return this.getData(type.get());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        this.attachments.put(type, value);
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        this.setData(type.get(), value);
    }
}
