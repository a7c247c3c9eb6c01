/*
 * Reports evolution progress as a player's Dragon Survival growth divided by a fixed target, and
 * names that target in the evolution menu text.
 */
package com.melrilin.race.requirement;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Progress against a flat Dragon Growth target. */
public class DragonGrowthRequirement extends EvolutionRequirement {

    private final double requiredGrowth;

    public DragonGrowthRequirement(double requiredGrowth) {
        this.requiredGrowth = requiredGrowth;
    }

    public float getProgress(ManasRaceInstance raceInstance, LivingEntity entity) {
        // Non-players, and players with no handler or not in dragon form, count as zero progress.
        if (!(entity instanceof Player player)) return 0f;
        DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);
        if (handler == null || !handler.isDragon()) return 0f;
        // Not clamped: with a target of 25, growth 12.5 gives 0.5 and growth 50 gives 2.0; a
        // target of zero yields Infinity, or NaN when growth is also zero.
        return (float) (handler.getGrowth() / requiredGrowth);
    }

    public Component getRequirementComponent(ManasRaceInstance raceInstance, LivingEntity entity) {
        return Component.translatable("melrilin.evolution_menu.growth_requirement", requiredGrowth);
    }
}
