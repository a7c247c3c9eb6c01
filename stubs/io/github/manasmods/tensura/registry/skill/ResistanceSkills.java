// Stand-in for Tensura's ResistanceSkills: the resistances and nullifications the mod names.
package io.github.manasmods.tensura.registry.skill;

import static io.github.manasmods.tensura.registry.skill.TensuraSkills.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class ResistanceSkills {
    public static final RegistrySupplier<ManasSkill> FLAME_ATTACK_RESISTANCE = skill("flame_attack_resistance");
    public static final RegistrySupplier<ManasSkill> WATER_ATTACK_RESISTANCE = skill("water_attack_resistance");
    public static final RegistrySupplier<ManasSkill> EARTH_ATTACK_RESISTANCE = skill("earth_attack_resistance");
    public static final RegistrySupplier<ManasSkill> FLAME_ATTACK_NULLIFICATION = skill("flame_attack_nullification");
    public static final RegistrySupplier<ManasSkill> WATER_ATTACK_NULLIFICATION = skill("water_attack_nullification");
    public static final RegistrySupplier<ManasSkill> EARTH_ATTACK_NULLIFICATION = skill("earth_attack_nullification");
    public static final RegistrySupplier<ManasSkill> MAGIC_RESISTANCE = skill("magic_resistance");
    public static final RegistrySupplier<ManasSkill> PHYSICAL_ATTACK_RESISTANCE = skill("physical_attack_resistance");
    public static final RegistrySupplier<ManasSkill> SPATIAL_ATTACK_RESISTANCE = skill("spatial_attack_resistance");

    private ResistanceSkills() {}
}
