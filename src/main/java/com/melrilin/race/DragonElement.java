/*
 * Maps each of three elements to a species key for its dragonborn form, a built-in Dragon Survival
 * species for its true-dragon form, and the Tensura skills and spiritual magics granted at each
 * tier. The race classes read these getters rather than naming skills themselves, so one race
 * class per tier serves all three elements. Each skill method switches over this constant, while
 * the species keys are built once when the constants are created.
 */
package com.melrilin.race;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.BuiltInDragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.registry.magic.SpiritualMagics;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * One of the three elemental lines, mapping each to its dragon species and skills.
 */
public enum DragonElement {
    /**
     * Dragonborn keys are made in the dragonsurvival namespace from the given path, so FIRE
     * resolves to dragonsurvival:dragonborn_cave, paired with the built-in cave dragon as its
     * true-dragon species.
     */
    FIRE("fire", dragonbornKey("dragonborn_cave"), BuiltInDragonSpecies.CAVE_DRAGON),
    WATER("water", dragonbornKey("dragonborn_sea"), BuiltInDragonSpecies.SEA_DRAGON),
    EARTH("earth", dragonbornKey("dragonborn_forest"), BuiltInDragonSpecies.FOREST_DRAGON);

    private final String path;
    private final ResourceKey<DragonSpecies> dragonbornSpecies;
    private final ResourceKey<DragonSpecies> trueDragonSpecies;

    DragonElement(String path, ResourceKey<DragonSpecies> dragonbornSpecies, ResourceKey<DragonSpecies> trueDragonSpecies) {
        this.path = path;
        this.dragonbornSpecies = dragonbornSpecies;
        this.trueDragonSpecies = trueDragonSpecies;
    }

    public String path() {
        return this.path;
    }

    public ResourceKey<DragonSpecies> dragonbornSpecies() {
        return this.dragonbornSpecies;
    }

    public ResourceKey<DragonSpecies> trueDragonSpecies() {
        return this.trueDragonSpecies;
    }

    /**
     * Every switch here is an exhaustive switch expression with no default branch, so adding a
     * constant makes each one fail to compile until it gets a case. Registry entries are fetched
     * through get() on each call, not held in the enum.
     */
    public ManasSkill youngBreathSkill() {
        return switch (this) {
            case FIRE -> IntrinsicSkills.FLAME_BREATH.get();
            case WATER -> IntrinsicSkills.THUNDER_BREATH.get();
            case EARTH -> IntrinsicSkills.POISONOUS_BREATH.get();
        };
    }

    public ManasSkill youngUtilitySkill() {
        return switch (this) {
            case FIRE -> ExtraSkills.SENSE_HEAT_SOURCE.get();
            case WATER -> CommonSkills.HYDRAULIC_PROPULSION.get();
            case EARTH -> ExtraSkills.STRENGTHEN_BODY.get();
        };
    }

    public ManasSkill youngSpiritualMagic() {
        return switch (this) {
            case FIRE -> SpiritualMagics.FIRE.get();
            case WATER -> SpiritualMagics.WATER.get();
            case EARTH -> SpiritualMagics.EARTH.get();
        };
    }

    public ManasSkill lesserSpiritualMagic() {
        return switch (this) {
            case FIRE -> SpiritualMagics.FIRE_BOLT.get();
            case WATER -> SpiritualMagics.WATER_CUTTER.get();
            case EARTH -> SpiritualMagics.EARTH_SPIKES.get();
        };
    }

    /**
     * Among the race classes shown, only Greater and Elder grant this magic, resistanceSkill and
     * magicTransformSkill; Lesser stops at lesserSpiritualMagic and transformSkill.
     */
    public ManasSkill greaterSpiritualMagic() {
        return switch (this) {
            case FIRE -> SpiritualMagics.FIRE_BREATH.get();
            case WATER -> SpiritualMagics.ACID_RAIN.get();
            case EARTH -> SpiritualMagics.EARTH_STORM.get();
        };
    }

    public ManasSkill resistanceSkill() {
        return switch (this) {
            case FIRE -> ResistanceSkills.FLAME_ATTACK_RESISTANCE.get();
            case WATER -> ResistanceSkills.WATER_ATTACK_RESISTANCE.get();
            case EARTH -> ResistanceSkills.EARTH_ATTACK_RESISTANCE.get();
        };
    }

    public ManasSkill transformSkill() {
        return switch (this) {
            case FIRE -> IntrinsicSkills.FLAME_TRANSFORM.get();
            case WATER -> IntrinsicSkills.WATER_TRANSFORM.get();
            case EARTH -> IntrinsicSkills.EARTH_TRANSFORM.get();
        };
    }

    public ManasSkill magicTransformSkill() {
        return switch (this) {
            case FIRE -> ExtraSkills.MAGIC_FLAME_TRANSFORM.get();
            case WATER -> ExtraSkills.MAGIC_WATER_TRANSFORM.get();
            case EARTH -> ExtraSkills.MAGIC_EARTH_TRANSFORM.get();
        };
    }

    /**
     * Builds a new two-element array on every call, so a caller that changes it affects no other
     * caller; the order is fixed, e.g. FIRE gives FLARE_CIRCLE then HELLFIRE.
     */
    public ManasSkill[] elderSpiritualMagics() {
        return switch (this) {
            case FIRE -> new ManasSkill[] { SpiritualMagics.FLARE_CIRCLE.get(), SpiritualMagics.HELLFIRE.get() };
            case WATER -> new ManasSkill[] { SpiritualMagics.MEGIDDO.get(), SpiritualMagics.BLIZZARD.get() };
            case EARTH -> new ManasSkill[] { SpiritualMagics.MAGMA_SURGE.get(), SpiritualMagics.EARTH_JAIL.get() };
        };
    }

    public ManasSkill nullificationSkill() {
        return switch (this) {
            case FIRE -> ResistanceSkills.FLAME_ATTACK_NULLIFICATION.get();
            case WATER -> ResistanceSkills.WATER_ATTACK_NULLIFICATION.get();
            case EARTH -> ResistanceSkills.EARTH_ATTACK_NULLIFICATION.get();
        };
    }

    /**
     * Runs from the constant initializers, before the enum's static fields are set, so it must use
     * only its argument and read no static state of this enum.
     */
    private static ResourceKey<DragonSpecies> dragonbornKey(String path) {
        return ResourceKey.create(DragonSpecies.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", path));
    }
}
