// Stand-in for ManasCore's race storage: the race an entity has, set the way ManasCore sets it.
package io.github.manasmods.manascore.race.impl;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceEvents;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class RaceStorage {
    private static final AttachmentType<ManasRaceInstance> RACE = AttachmentType.<ManasRaceInstance>builder(() -> null).build();

    /** Tells the SET_RACE listeners (previous is null for a first race), stores the race, then calls its onRaceSet. */
    public static void setRace(LivingEntity entity, ManasRace race, boolean evolution) {
        ManasRaceInstance previous = entity.getData(RACE);
        ManasRaceInstance next = new ManasRaceInstance(race);
        RaceEvents.SET_RACE.listeners().forEach(listener -> listener.set(previous, entity, next, evolution, false, false));
        entity.setData(RACE, next);
        race.onRaceSet(next, entity);
    }

    private RaceStorage() {}
}
