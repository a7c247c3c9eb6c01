/*
 * Defines the top, extreme-difficulty dragon tier for one element. The constructor passes fixed
 * stats to the shared dragon base, small overrides tune growth and the dragonborn form, and the
 * skill method adds to the base list the element skills of every lower tier plus this tier's own.
 * Its only previous evolution is the elder race of the same element, looked up through the
 * registry when asked.
 */
package com.melrilin.race;

import com.melrilin.registry.TDCRaces;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * Primordial Dragon | EX | 1/element.
 */
public class PrimordialDragonRace extends AbstractDragonRace {

    public PrimordialDragonRace(DragonElement element) {
        // Passes twelve stat values by position, so their order must match the DragonRaceStats
        // constructor.
        super(Difficulty.EXTREME, element, new DragonRaceStats(
                3_000_000D, 5_000_000D, 3_000_000D, 5_000_000D,
                5D, 1200D, 7800D, 10D,
                0D, 0.5D, 0.045D, 0D));
    }

    @Override protected double growthTarget() { return 60; }
    @Override protected double dragonbornTargetHeight() { return 3D; }
    @Override protected boolean supportsDragonbornPolymorph() { return true; }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance raceInstance, LivingEntity entity) {
        // Looks up the elder race of this same element on every call, so the registry must already
        // hold that entry when this runs.
        return List.of(TDCRaces.elder(element).get());
    }

    @Override
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance raceInstance, LivingEntity entity) {
        // Entries are appended to the list that super returns, so that list must be mutable; a
        // fixed-size or immutable list would make add throw.
        List<ManasSkill> list = super.getIntrinsicSkills(raceInstance, entity);
        list.add(IntrinsicSkills.DRAGON_EYE.get());
        list.add(IntrinsicSkills.DRAGON_EAR.get());
        list.add(IntrinsicSkills.DRAGON_MODE.get());
        list.add(IntrinsicSkills.DRAGON_SKIN.get());
        list.add(IntrinsicSkills.GIANTIFICATION.get());
        list.add(IntrinsicSkills.TITANIFICATION.get());
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        list.add(ResistanceSkills.MAGIC_RESISTANCE.get());
        list.add(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get());
        list.add(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get());
        // All element tier skills
        list.add(element.youngBreathSkill());
        list.add(element.youngUtilitySkill());
        list.add(element.youngSpiritualMagic());
        list.add(element.lesserSpiritualMagic());
        list.add(element.greaterSpiritualMagic());
        list.add(element.resistanceSkill());
        list.add(element.transformSkill());
        list.add(element.magicTransformSkill());
        // Adds every elder spiritual magic in the order the element's collection yields them.
        for (ManasSkill skill : element.elderSpiritualMagics()) list.add(skill);
        list.add(element.nullificationSkill());
        return list;
    }

    public List<ManasSkill> getRenderingIntrinsicSkills(ManasRaceInstance raceInstance, LivingEntity entity) {
        // Reuses the granted list so the rendered skills match what the race grants.
        return getIntrinsicSkills(raceInstance, entity);
    }
}
