// Stand-in for Dragon Survival's DragonSpecies: a dragon species and the bodies it accepts.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon;

import java.util.Set;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DragonSpecies {
    public static final ResourceKey<Registry<DragonSpecies>> REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("dragonsurvival", "dragon_species"));

    private final Set<ResourceKey<DragonBody>> bodies;

    public DragonSpecies(Set<ResourceKey<DragonBody>> bodies) {
        this.bodies = bodies;
    }

    public boolean isValidForBody(Holder<DragonBody> body) {
        return body.unwrapKey().map(this.bodies::contains).orElse(false);
    }
}
