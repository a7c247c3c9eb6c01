/*
 * Defines the first dragon tier for one element. Fixed stats go to the shared base, and the race
 * evolves only into the lesser race of the same element, with progress measured by two equally
 * weighted requirements. Intrinsic skills are the base list plus the dragon senses, skin and this
 * element's young-tier skills.
 */
package com.melrilin.race;

import com.melrilin.race.requirement.DragonGrowthRequirement;
import com.melrilin.registry.TDCRaces;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

/**
 * Young Dragon | 1/element.
 * Evolves into the Lesser Dragon of the same element.
 */
public class YoungDragonRace extends AbstractDragonRace {

    public YoungDragonRace(DragonElement element) {
        super(Difficulty.HARD, element, new DragonRaceStats(
                8_000D, 15_000D, 8_000D, 15_000D,
                0.3D, 40D, 160D, 1.5D,
                0D, 0.1D, 0.02D, 0D));
    }

    @Override protected double growthTarget() { return 15; }
    @Override protected double dragonbornTargetHeight() { return 2D; }

    /**
     * Must name the same race as getNextEvolutions, which lists only that one option.
     */
    public ManasRace getDefaultEvolution(ManasRaceInstance raceInstance, LivingEntity entity) {
        return TDCRaces.lesser(element).get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance raceInstance, LivingEntity entity) {
        return List.of(TDCRaces.lesser(element).get());
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance previousRace, LivingEntity entity) {
        // Map.of builds an immutable map; the two keys are different requirement types, so there
        // is no duplicate-key error, and the weights 50 and 50 total 100. Growth progress here is
        // measured against 25, not against growthTarget's 15.
        return Map.of(
                new EvolutionRequirement.EPRequirement(25000D), 50f,
                new DragonGrowthRequirement(25D), 50f
        );
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance raceInstance, LivingEntity entity) {
        // Appends to the list super returns, which therefore has to be mutable.
        List<ManasSkill> list = super.getIntrinsicSkills(raceInstance, entity);
        list.add(IntrinsicSkills.DRAGON_EYE.get());
        list.add(IntrinsicSkills.DRAGON_EAR.get());
        list.add(IntrinsicSkills.DRAGON_SKIN.get());

        // Own-element tier skills
        list.add(element.youngBreathSkill());
        list.add(element.youngUtilitySkill());
        list.add(element.youngSpiritualMagic());
        return list;
    }

    public List<ManasSkill> getRenderingIntrinsicSkills(ManasRaceInstance raceInstance, LivingEntity entity) {
        return getIntrinsicSkills(raceInstance, entity);
    }
}
