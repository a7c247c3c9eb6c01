// Stand-in for Dragon Survival's ManaHandler: only the signatures that ManaHandlerMixin overwrites; Dragon Survival's own mana is not modelled.
package by.dragonsurvivalteam.dragonsurvival.common.handlers.magic;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Every method here throws instead of reading or changing mana. A call that reaches this class
 * instead of the mixin's replacement fails at once.
 */
public class ManaHandler {
    private static final String OVERWRITTEN = "Dragon Survival's own mana is replaced by ManaHandlerMixin";

    public static boolean hasEnoughMana(Player player, float manaCost) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static void consumeMana(Player player, float mana) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static void replenishMana(Player player, float manaGain) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static float getMaxMana(Player player) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static float getRawMaxMana(Player player) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static float getBonusManaFromExperience(Player player) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static float getManaFromExperience(Player player) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }

    public static void playerTick(PlayerTickEvent.Post event) {
        throw new UnsupportedOperationException(OVERWRITTEN);
    }
}
