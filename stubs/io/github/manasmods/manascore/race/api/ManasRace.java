// Stand-in for ManasCore's ManasRace: a race's difficulty, evolutions and the hooks ManasCore calls on it.
package io.github.manasmods.manascore.race.api;

import java.util.ArrayList;
import java.util.List;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class ManasRace {
    private final Difficulty difficulty;

    protected ManasRace(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return this.difficulty;
    }

    /** A new list on every call, so races can add to it. */
    public List<ManasSkill> getIntrinsicSkills(ManasRaceInstance instance, LivingEntity entity) {
        return new ArrayList<>();
    }

    public List<ManasRace> getPreviousEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of();
    }

    public ManasRace getDefaultEvolution(ManasRaceInstance instance, LivingEntity entity) {
        return null;
    }

    public List<ManasRace> getNextEvolutions(ManasRaceInstance instance, LivingEntity entity) {
        return List.of();
    }

    public boolean canActivateAbility(ManasRaceInstance instance, LivingEntity entity) {
        return true;
    }

    public void onActivateAbility(ManasRaceInstance instance, LivingEntity entity) {
    }

    public boolean onHeldAbility(ManasRaceInstance instance, LivingEntity entity, int heldTicks) {
        return false;
    }

    public void onReleaseAbility(ManasRaceInstance instance, LivingEntity entity, int heldTicks) {
    }

    public void onRaceSet(ManasRaceInstance instance, LivingEntity entity) {
    }

    public void onRespawn(ManasRaceInstance instance, ServerPlayer owner, boolean conqueredEnd) {
    }

    public enum Difficulty {
        HARD,
        EXTREME
    }
}
