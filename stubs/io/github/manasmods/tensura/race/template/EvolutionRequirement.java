// Stand-in for Tensura's EvolutionRequirement: one condition of an evolution; Tensura's own checks are not modelled.
package io.github.manasmods.tensura.race.template;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public abstract class EvolutionRequirement {
    /** Share of the requirement met, 1 when fully met. */
    public float getProgress(ManasRaceInstance instance, LivingEntity entity) {
        return 0.0F;
    }

    public Component getRequirementComponent(ManasRaceInstance instance, LivingEntity entity) {
        return Component.literal("");
    }

    /** A number of existence points (EP). */
    public static class EPRequirement extends EvolutionRequirement {
        public final double requiredEP;

        public EPRequirement(double requiredEP) {
            this.requiredEP = requiredEP;
        }
    }

    /** A skill the entity must have; the flag's meaning is not modelled. */
    public static class AbilityRequirement extends EvolutionRequirement {
        public final ManasSkill skill;
        public final boolean flag;

        public AbilityRequirement(ManasSkill skill, boolean flag) {
            this.skill = skill;
            this.flag = flag;
        }
    }
}
