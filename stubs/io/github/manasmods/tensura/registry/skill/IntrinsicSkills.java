// Stand-in for Tensura's IntrinsicSkills: the intrinsic skills the mod names.
package io.github.manasmods.tensura.registry.skill;

import static io.github.manasmods.tensura.registry.skill.TensuraSkills.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

public final class IntrinsicSkills {
    public static final RegistrySupplier<ManasSkill> FLAME_BREATH = skill("flame_breath");
    public static final RegistrySupplier<ManasSkill> THUNDER_BREATH = skill("thunder_breath");
    public static final RegistrySupplier<ManasSkill> POISONOUS_BREATH = skill("poisonous_breath");
    public static final RegistrySupplier<ManasSkill> FLAME_TRANSFORM = skill("flame_transform");
    public static final RegistrySupplier<ManasSkill> WATER_TRANSFORM = skill("water_transform");
    public static final RegistrySupplier<ManasSkill> EARTH_TRANSFORM = skill("earth_transform");
    public static final RegistrySupplier<ManasSkill> DRAGON_EYE = skill("dragon_eye");
    public static final RegistrySupplier<ManasSkill> DRAGON_EAR = skill("dragon_ear");
    public static final RegistrySupplier<ManasSkill> DRAGON_SKIN = skill("dragon_skin");
    public static final RegistrySupplier<ManasSkill> DRAGON_MODE = skill("dragon_mode");
    public static final RegistrySupplier<ManasSkill> GIANTIFICATION = skill("giantification");
    public static final RegistrySupplier<ManasSkill> TITANIFICATION = skill("titanification");
    public static final RegistrySupplier<ManasSkill> DIVINE_KI_RELEASE = skill("divine_ki_release");

    private IntrinsicSkills() {}
}
