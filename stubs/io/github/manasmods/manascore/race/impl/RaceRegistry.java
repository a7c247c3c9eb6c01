// Stand-in for ManasCore's RaceRegistry: the registrar every race is registered with.
package io.github.manasmods.manascore.race.impl;

import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.race.api.ManasRace;

public final class RaceRegistry {
    public static final Registrar<ManasRace> RACES = new Registrar<>();

    private RaceRegistry() {}
}
