// Stand-in for Minecraft's RegistryAccess: the registry entries, with their tags, that the host defines.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Holder.Reference<?>> entries = new LinkedHashMap<>();

    @SafeVarargs
    public final <T> Holder.Reference<T> register(ResourceKey<T> key, T value, TagKey<T>... tags) {
        Holder.Reference<T> holder = new Holder.Reference<>(key, value, Set.of(tags));
        this.entries.put(key, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<Holder.Reference<T>> holder(ResourceKey<T> key) {
        return Optional.ofNullable((Holder.Reference<T>) this.entries.get(key));
    }

    @SuppressWarnings("unchecked")
    public <T> List<Holder.Reference<T>> holders(ResourceKey<? extends Registry<T>> registryKey) {
        return this.entries.values().stream()
                .filter(holder -> holder.key().registry().equals(registryKey.location()))
                .map(holder -> (Holder.Reference<T>) holder)
                .toList();
    }
}
