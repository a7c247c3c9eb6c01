package com.melrilin.attachment;

import com.melrilin.Constants;
import com.mojang.serialization.Codec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Attachment types registered by this mod (namespace {@code melrilin}).
 */
public final class TDCAttachments {

    /**
     * Entries exist only after register() attaches this register to the mod event bus. The
     * preferred-body entry serializes as a plain string, so it is saved with the player, and it is
     * copied to the respawned player after a death.
     */
    public static final DeferredRegister<AttachmentType<?>> REGISTRY =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Constants.MOD_ID);

    /**
     * The ResourceLocation (e.g. {@code dragonsurvival:lunar}) of the player's preferred dragon
     * body, or empty string if none has been chosen yet. Defaults to empty rather than
     * {@code null}.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> PREFERRED_DRAGON_BODY =
            REGISTRY.register("preferred_dragon_body", () ->
                    AttachmentType.<String>builder(() -> "").serialize(Codec.STRING).copyOnDeath().build());

    /**
     * Must be called with the mod bus during construction, before registry events fire. Otherwise
     * PREFERRED_DRAGON_BODY is never registered.
     */
    public static void register(IEventBus modEventBus) {
        REGISTRY.register(modEventBus);
    }

    private TDCAttachments() {}
}
