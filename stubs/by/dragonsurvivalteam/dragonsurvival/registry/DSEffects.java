// Stand-in for Dragon Survival's DSEffects: the effects the mod checks.
package by.dragonsurvivalteam.dragonsurvival.registry;

import net.minecraft.world.effect.MobEffect;

public final class DSEffects {
    public static final MobEffect SOURCE_OF_MAGIC = new MobEffect();

    private DSEffects() {}
}
