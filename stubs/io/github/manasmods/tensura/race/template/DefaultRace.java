// Stand-in for Tensura's DefaultRace: a race with a stat block, evolution requirements and rendered skills.
package io.github.manasmods.tensura.race.template;

import java.util.List;
import java.util.Map;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.race.RaceConfig;

import net.minecraft.world.entity.LivingEntity;

public abstract class DefaultRace extends ManasRace {
    protected DefaultRace(Difficulty difficulty) {
        super(difficulty);
    }

    public abstract RaceConfig.Default getDefaultConfig();

    /** Tensura turns the stat block into attribute modifiers here; those attributes are not modelled. */
    protected void applyDefaultAttributeModifiers() {
    }

    public Map<EvolutionRequirement, Float> getEvolutionRequirements(ManasRaceInstance instance, LivingEntity entity) {
        return Map.of();
    }

    public List<ManasSkill> getRenderingIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return this.getIntrinsicSkills(instance, entity);
    }
}
