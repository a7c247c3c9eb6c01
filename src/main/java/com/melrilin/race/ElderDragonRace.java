/*
 * Defines the elder dragon tier for one element, which follows the Greater tier and leads only to
 * the Primordial tier, both looked up through TDCRaces with the same element. It supplies its stat
 * block, growth and height targets, a weighted pair of evolution requirements, and a skill list
 * that extends the parent's with every element skill of the lower tiers plus the elder magics.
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
 * Ancient tier, evolving into the Primordial Dragon.
 */
public class ElderDragonRace extends AbstractDragonRace {
    public ElderDragonRace(DragonElement element) {
        // Positional order follows DragonRaceStats: aura and magicule both span 700,000 to
        // 1,200,000, about 3.4 times the Greater tier's 350,000 cap, and size 2.4 doubles
        // Greater's 1.2.
        super(ManasRace.Difficulty.EXTREME, element, new DragonRaceStats(
                700_000.0D, 1_200_000.0D, 700_000.0D, 1_200_000.0D,
                2.4D, 600.0D, 3_600.0D, 6.0D, 0.0D, 0.3D, 0.035D, 0.0D
        ));
    }

    @Override
    protected double growthTarget() {
        return 60.0D;
    }

    @Override
    protected double dragonbornTargetHeight() {
        return 2.75D;
    }

    @Override
    protected boolean supportsDragonbornPolymorph() {
        return true;
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of(TDCRaces.greater(this.element).get());
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return TDCRaces.primordial(this.element).get();
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of(TDCRaces.primordial(this.element).get());
    }

    /**
     * Weights add up to 100: 60 for 2,000,000 EP and 40 for the element's magic transform skill,
     * such as MAGIC_FLAME_TRANSFORM for FIRE. Map.of gives no fixed iteration order.
     */
    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance previous, LivingEntity entity) {
        return Map.of(
                new EvolutionRequirement.EPRequirement(2_000_000.0D),
                60.0F,
                new EvolutionRequirement.AbilityRequirement(this.element.magicTransformSkill(), true),
                40.0F
        );
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        // Appends to the superclass list, which must be modifiable; beyond the Greater tier's set,
        // Elder adds DRAGON_MODE, GIANTIFICATION and DIVINE_KI_RELEASE.
        List<ManasSkill> skills = super.getIntrinsicSkills(instance, entity);
        skills.add(IntrinsicSkills.DRAGON_EYE.get());
        skills.add(IntrinsicSkills.DRAGON_EAR.get());
        skills.add(IntrinsicSkills.DRAGON_MODE.get());
        skills.add(IntrinsicSkills.DRAGON_SKIN.get());
        skills.add(IntrinsicSkills.GIANTIFICATION.get());
        skills.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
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
        // The two elder spells go last, in the array's order.
        for (ManasSkill spell : this.element.elderSpiritualMagics()) {
            skills.add(spell);
        }
        return skills;
    }

    /**
     * Shows exactly the skills the race grants, so display and grants stay in step.
     */
    public List<ManasSkill> getRenderingIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return getIntrinsicSkills(instance, entity);
    }
}
