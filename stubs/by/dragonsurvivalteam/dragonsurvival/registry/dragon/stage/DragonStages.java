// Stand-in for Dragon Survival's DragonStages: the keys of its built-in stages.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DragonStages {
    public static final ResourceKey<DragonStage> newborn = key("newborn");
    public static final ResourceKey<DragonStage> young = key("young");
    public static final ResourceKey<DragonStage> adult = key("adult");

    private static ResourceKey<DragonStage> key(String path) {
        return ResourceKey.create(DragonStage.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", path));
    }

    private DragonStages() {}
}
