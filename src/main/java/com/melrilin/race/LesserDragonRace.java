/*
 * Defines the first dragon tier after the young one for one element, with the young race before it
 * and only the Greater race after it, both found through TDCRaces by element. It sets its stat
 * block, a growth target of 32 and a dragonborn height of 2.25, and leaves dragonborn polymorph to
 * the superclass since it does not override supportsDragonbornPolymorph.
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
 * Tier after the young dragon, evolving into the Greater form.
 */
public class LesserDragonRace extends AbstractDragonRace {
    public LesserDragonRace(DragonElement element) {
        // Aura and magicule both span 50,000 to 90,000, with size 0.7 and health 120, the lowest
        // of the three tier classes shown.
        super(ManasRace.Difficulty.EXTREME, element, new DragonRaceStats(
                50_000.0D, 90_000.0D, 50_000.0D, 90_000.0D,
                0.7D, 120.0D, 540.0D, 2.5D, 0.0D, 0.15D, 0.025D, 0.0D
        ));
    }

    @Override
    protected double growthTarget() {
        return 32.0D;
    }

    @Override
    protected double dragonbornTargetHeight() {
        return 2.25D;
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of(TDCRaces.young(this.element).get());
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return TDCRaces.greater(this.element).get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of(TDCRaces.greater(this.element).get());
    }

    /**
     * Split evenly, 50 and 50: 100,000 EP and a DragonGrowthRequirement of 40, which is above this
     * tier's growth target of 32.
     */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance previous, LivingEntity entity) {
        return Map.of(
                new EvolutionRequirement.EPRequirement(100_000.0D),
                50.0F,
                new DragonGrowthRequirement(40.0D),
                50.0F
        );
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        // Adds eye, ear and skin plus the element's breath, utility, young and lesser magics and
        // transform; unlike Greater, it adds no resistance skills.
        List<ManasSkill> skills = super.getIntrinsicSkills(instance, entity);
        skills.add(IntrinsicSkills.DRAGON_EYE.get());
        skills.add(IntrinsicSkills.DRAGON_EAR.get());
        skills.add(IntrinsicSkills.DRAGON_SKIN.get());
        skills.add(this.element.youngBreathSkill());
        skills.add(this.element.youngUtilitySkill());
        skills.add(this.element.youngSpiritualMagic());
        skills.add(this.element.lesserSpiritualMagic());
        skills.add(this.element.transformSkill());
        return skills;
    }

    public List<ManasSkill> getRenderingIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return getIntrinsicSkills(instance, entity);
    }
}
