// Stand-in for Tensura's CommonSkills: the common skills the mod names.
package io.github.manasmods.tensura.registry.skill;

import static io.github.manasmods.tensura.registry.skill.TensuraSkills.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class CommonSkills {
    public static final RegistrySupplier<ManasSkill> HYDRAULIC_PROPULSION = skill("hydraulic_propulsion");

    private CommonSkills() {}
}
