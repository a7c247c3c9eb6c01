// Stand-in for Tensura's SpiritualMagics: the spiritual magics the mod names.
package io.github.manasmods.tensura.registry.magic;

import static io.github.manasmods.tensura.registry.skill.TensuraSkills.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class SpiritualMagics {
    public static final RegistrySupplier<ManasSkill> FIRE = skill("fire");
    public static final RegistrySupplier<ManasSkill> WATER = skill("water");
    public static final RegistrySupplier<ManasSkill> EARTH = skill("earth");
    public static final RegistrySupplier<ManasSkill> FIRE_BOLT = skill("fire_bolt");
    public static final RegistrySupplier<ManasSkill> WATER_CUTTER = skill("water_cutter");
    public static final RegistrySupplier<ManasSkill> EARTH_SPIKES = skill("earth_spikes");
    public static final RegistrySupplier<ManasSkill> FIRE_BREATH = skill("fire_breath");
    public static final RegistrySupplier<ManasSkill> ACID_RAIN = skill("acid_rain");
    public static final RegistrySupplier<ManasSkill> EARTH_STORM = skill("earth_storm");
    public static final RegistrySupplier<ManasSkill> FLARE_CIRCLE = skill("flare_circle");
    public static final RegistrySupplier<ManasSkill> HELLFIRE = skill("hellfire");
    public static final RegistrySupplier<ManasSkill> MEGIDDO = skill("megiddo");
    public static final RegistrySupplier<ManasSkill> BLIZZARD = skill("blizzard");
    public static final RegistrySupplier<ManasSkill> MAGMA_SURGE = skill("magma_surge");
    public static final RegistrySupplier<ManasSkill> EARTH_JAIL = skill("earth_jail");

    private SpiritualMagics() {}
}
