// Stand-in for NeoForge's DeferredRegister: entries that are bound when RegisterEvent is posted on the bus it was given.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceKey<T> key = ResourceKey.create(this.registryKey, ResourceLocation.fromNamespaceAndPath(this.namespace, name));
        DeferredHolder<T, I> holder = new DeferredHolder<>(key, supplier);
        this.entries.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        // Binds every entry on any RegisterEvent, unlike NeoForge, which acts only on the event
        // for this register's registry.
        bus.addListener((RegisterEvent event) -> {
            for (DeferredHolder<T, ?> holder : this.entries) {
                holder.bind();
                event.registered.add(holder.getId());
            }
        });
    }
}
