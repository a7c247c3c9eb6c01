// Stand-in for Dragon Survival's BuiltInDragonSpecies: the keys of its own three species.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltInDragonSpecies {
    public static final ResourceKey<DragonSpecies> CAVE_DRAGON = key("cave_dragon");
    public static final ResourceKey<DragonSpecies> SEA_DRAGON = key("sea_dragon");
    public static final ResourceKey<DragonSpecies> FOREST_DRAGON = key("forest_dragon");

    private static ResourceKey<DragonSpecies> key(String path) {
        return ResourceKey.create(DragonSpecies.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", path));
    }

    private BuiltInDragonSpecies() {}
}
