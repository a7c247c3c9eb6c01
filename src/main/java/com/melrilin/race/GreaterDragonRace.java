/*
 * Defines the middle dragon tier for one element, reached from the Lesser tier and leading only to
 * the Elder tier, each looked up through TDCRaces with the same element. It gives its stat block,
 * a growth target of 60 and a dragonborn height of 2.5, turns on dragonborn polymorph, and grants
 * the parent's skills plus eye, ear, skin, two resistances and the element's skills up to its
 * magic transform.
 */
package com.melrilin.race;

import com.melrilin.registry.TDCRaces;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

/**
 * Middle tier between the Lesser and Elder forms.
 */
public class GreaterDragonRace extends AbstractDragonRace {
    public GreaterDragonRace(DragonElement element) {
        // Aura and magicule both span 200,000 to 350,000, with size 1.2 against Lesser's 0.7 and
        // Elder's 2.4.
        super(ManasRace.Difficulty.EXTREME, element, new DragonRaceStats(
                200_000.0D, 350_000.0D, 200_000.0D, 350_000.0D,
                1.2D, 280.0D, 1_400.0D, 4.0D, 0.0D, 0.2D, 0.03D, 0.0D
        ));
    }

    @Override
    protected double growthTarget() {
        return 60.0D;
    }

    @Override
    protected double dragonbornTargetHeight() {
        return 2.5D;
    }

    @Override
    protected boolean supportsDragonbornPolymorph() {
        return true;
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of(TDCRaces.lesser(this.element).get());
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return TDCRaces.elder(this.element).get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of(TDCRaces.elder(this.element).get());
    }

    /**
     * Weights 60 and 40 add up to 100: 400,000 EP, and the element's transform skill, such as
     * FLAME_TRANSFORM for FIRE.
     */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance previous, LivingEntity entity) {
        return Map.of(
                new EvolutionRequirement.EPRequirement(400_000.0D),
                60.0F,
                new EvolutionRequirement.AbilityRequirement(this.element.transformSkill(), true),
                40.0F
        );
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        // The superclass list must be modifiable, since entries are appended to it and the same
        // list is returned.
        List<ManasSkill> skills = super.getIntrinsicSkills(instance, entity);
        skills.add(IntrinsicSkills.DRAGON_EYE.get());
        skills.add(IntrinsicSkills.DRAGON_EAR.get());
        skills.add(IntrinsicSkills.DRAGON_SKIN.get());
        skills.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        skills.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        skills.add(this.element.youngBreathSkill());
        skills.add(this.element.youngUtilitySkill());
        skills.add(this.element.youngSpiritualMagic());
        skills.add(this.element.lesserSpiritualMagic());
        skills.add(this.element.greaterSpiritualMagic());
        skills.add(this.element.resistanceSkill());
        skills.add(this.element.transformSkill());
        skills.add(this.element.magicTransformSkill());
        return skills;
    }

    /**
     * Delegates to getIntrinsicSkills, so the displayed list matches the granted one.
     */
    public List<ManasSkill> getRenderingIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return getIntrinsicSkills(instance, entity);
    }
}
