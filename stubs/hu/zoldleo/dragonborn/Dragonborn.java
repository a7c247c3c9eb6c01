// Stand-in for the Dragonborn library (mod id dragonborn_lib): the tag of the three dragonborn species.
package hu.zoldleo.dragonborn;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Dragonborn {
    public static final TagKey<DragonSpecies> DRAGONBORN_SPECIES =
            new TagKey<>(DragonSpecies.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonborn_lib", "dragonborn"));

    private Dragonborn() {}
}
