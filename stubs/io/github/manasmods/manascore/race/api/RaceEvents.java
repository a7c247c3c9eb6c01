// Stand-in for ManasCore's RaceEvents: listeners told before an entity's race is set.
package io.github.manasmods.manascore.race.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import net.minecraft.world.entity.LivingEntity;

public final class RaceEvents {
    public static final Event<SetRace> SET_RACE = new Event<>();

    @FunctionalInterface
    public interface SetRace {
        EventResult set(ManasRaceInstance previous, LivingEntity entity, ManasRaceInstance next,
                        boolean evolution, boolean teleport, boolean message);
    }

    private RaceEvents() {}
}
