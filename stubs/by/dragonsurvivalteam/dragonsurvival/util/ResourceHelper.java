// Stand-in for Dragon Survival's ResourceHelper: looks a key up in the registries; a missing key gives empty.
package by.dragonsurvivalteam.dragonsurvival.util;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public final class ResourceHelper {
    public static <T> Optional<Holder.Reference<T>> get(RegistryAccess registries, ResourceKey<T> key) {
        return registries.holder(key);
    }

    private ResourceHelper() {}
}
