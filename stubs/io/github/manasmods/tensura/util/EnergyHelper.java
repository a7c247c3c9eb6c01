// Stand-in for Tensura's EnergyHelper: an entity's maximum magicule, from its attribute.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {
    public static double getMaxMagicule(LivingEntity entity) {
        return entity.getAttributeValue(TensuraAttributes.MAX_MAGICULE);
    }

    private EnergyHelper() {}
}
