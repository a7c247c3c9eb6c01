// Stand-in for Tensura's skill registration: every skill is registered as tensura:<name> when its class loads.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.Registrar;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.resources.ResourceLocation;

public final class TensuraSkills {
    private static final Registrar<ManasSkill> SKILLS = new Registrar<>();

    static {
        SKILLS.registerAll();
    }

    public static RegistrySupplier<ManasSkill> skill(String name) {
        return SKILLS.register(ResourceLocation.fromNamespaceAndPath("tensura", name), ManasSkill::new);
    }

    private TensuraSkills() {}
}
