// Stand-in for Tensura's ExtraSkills: the extra skills the mod names.
package io.github.manasmods.tensura.registry.skill;

import static io.github.manasmods.tensura.registry.skill.TensuraSkills.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class ExtraSkills {
    public static final RegistrySupplier<ManasSkill> SENSE_HEAT_SOURCE = skill("sense_heat_source");
    public static final RegistrySupplier<ManasSkill> STRENGTHEN_BODY = skill("strengthen_body");
    public static final RegistrySupplier<ManasSkill> MAGIC_FLAME_TRANSFORM = skill("magic_flame_transform");
    public static final RegistrySupplier<ManasSkill> MAGIC_WATER_TRANSFORM = skill("magic_water_transform");
    public static final RegistrySupplier<ManasSkill> MAGIC_EARTH_TRANSFORM = skill("magic_earth_transform");

    private ExtraSkills() {}
}
