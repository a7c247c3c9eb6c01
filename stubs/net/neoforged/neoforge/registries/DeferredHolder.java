// Stand-in for NeoForge's DeferredHolder: a registry entry that can be read only once it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(ResourceKey<R> key, Supplier<? extends T> factory) {
        this.key = key;
        this.factory = factory;
    }

    void bind() {
        if (this.value == null) {
            this.value = this.factory.get();
        }
    }

    public ResourceLocation getId() {
        return this.key.location();
    }

    @Override
    public T get() {
        // The value comes only from bind(), never from a registry lookup as in NeoForge.
        if (this.value == null) {
            throw new IllegalStateException("Registry entry not present: " + this.key.location());
        }
        return this.value;
    }
}
