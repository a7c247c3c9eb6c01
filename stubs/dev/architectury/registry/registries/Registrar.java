// Stand-in for Architectury's Registrar: entries by id, each made once when the registration is posted.
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Registrar<T> {
    private final Map<ResourceLocation, RegistrySupplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    public <E extends T> RegistrySupplier<E> register(ResourceLocation id, Supplier<E> supplier) {
        RegistrySupplier<E> entry = new RegistrySupplier<>(id, supplier);
        this.entries.put(id, entry);
        if (this.registered) {
            entry.bind();
        }
        return entry;
    }

    /** Host side: the registration is posted; entries added later are registered at once. */
    public void registerAll() {
        this.registered = true;
        this.entries.values().forEach(RegistrySupplier::bind);
    }

    public Set<ResourceLocation> getIds() {
        return this.entries.keySet();
    }
}
