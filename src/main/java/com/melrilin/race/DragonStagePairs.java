/*
 * Looks up the stage paired with a given Dragon Survival stage key in a fixed immutable map,
 * sending vanilla stages to dragonborn ones and back. Stage keys not taken from DragonStages are
 * built here in the dragonsurvival namespace.
 */
package com.melrilin.race;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStage;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStages;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Single table pairing each vanilla stage with its Dragonborn stage, in both directions.
 */
final class DragonStagePairs {
    private static final ResourceKey<DragonStage> DRAGONBORN_YOUNG = key("dragonborn_young");
    private static final ResourceKey<DragonStage> DRAGONBORN_ADULT = key("dragonborn_adult");
    private static final ResourceKey<DragonStage> DRAGONBORN_ANCIENT = key("dragonborn_ancient");
    private static final ResourceKey<DragonStage> ANCIENT = key("ancient");

    /**
     * Map.of rejects duplicate keys when the class initializes, so each stage may be a key only
     * once. The pairing is not a strict round trip: adult and ancient both go to
     * dragonborn_ancient, which returns to ancient.
     */
    private static final Map<ResourceKey<DragonStage>, ResourceKey<DragonStage>> MAP = Map.of(
            DragonStages.newborn, DRAGONBORN_YOUNG,
            DragonStages.young, DRAGONBORN_ADULT,
            DragonStages.adult, DRAGONBORN_ANCIENT,
            ANCIENT, DRAGONBORN_ANCIENT,

            DRAGONBORN_YOUNG, DragonStages.newborn,
            DRAGONBORN_ADULT, DragonStages.young,
            DRAGONBORN_ANCIENT, ANCIENT
    );

    /** The paired stage for the given one, or {@code null} if it has no pair. */
    static ResourceKey<DragonStage> corresponding(ResourceKey<DragonStage> stage) {
        // A map from Map.of throws NullPointerException on a null key, so a null stage fails here
        // instead of returning null.
        return MAP.get(stage);
    }

    private static ResourceKey<DragonStage> key(String path) {
        return ResourceKey.create(DragonStage.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", path));
    }

    private DragonStagePairs() {
    }
}
