// Stand-in for Dragon Survival's DragonStage: only its registry key, since stages are named by key here.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DragonStage {
    public static final ResourceKey<Registry<DragonStage>> REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("dragonsurvival", "dragon_stage"));
}
