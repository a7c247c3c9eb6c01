/*
 * Replaces DragonSurvival's mana handler methods with Tensura's magicule pool by overwriting them.
 * Cost checks and spending multiply each mana amount by 50 and compare or subtract in magicules.
 * Both max-mana queries report the player's max magicule unscaled. Regeneration, experience-based
 * mana and the per-tick handler become empty or return zero.
 */
package com.melrilin.mixin;

import by.dragonsurvivalteam.dragonsurvival.common.handlers.magic.ManaHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.DSEffects;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Replaces DragonSurvival's mana with Tensura magicules.
 *
 * Conversion rule: 1 mana == 50 magicule (hasEnoughMana/consumeMana), and
 * getMaxMana() returns the player's max magicule directly. DragonSurvival's own
 * mana regeneration, ticking and experience-based mana are disabled.
 */
@Mixin(ManaHandler.class)
public class ManaHandlerMixin {

    /**
     * Scales a mana cost into magicules; for example, a cost of 2.5 mana becomes 125 magicules.
     */
    private static final float MANA_TO_MAGICULE_MULTIPLIER = 50.0f;

    @Overwrite
    public static boolean hasEnoughMana(Player player, float manaCost) {
        // Zero and negative costs always pass without reading the storage; the magic effect and
        // infinite materials also pass.
        if (manaCost <= 0.0f) return true;
        if (player.hasEffect(DSEffects.SOURCE_OF_MAGIC)) return true;
        if (player.hasInfiniteMaterials()) return true;
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        double convertedCost = manaCost * MANA_TO_MAGICULE_MULTIPLIER;
        // For example, with 100 magicules a cost of 2 mana needs 100, and 100 - 100 >= 0 passes; a
        // cost of 3 needs 150 and fails.
        return existence.getMagicule() - convertedCost >= 0;
    }

    @Overwrite
    public static void consumeMana(Player player, float mana) {
        // Applies the same bypasses as hasEnoughMana plus a null check. Sufficiency is not checked
        // here, so the caller must check first.
        if (mana <= 0.0f) return;
        if (player == null) return;
        if (player.hasInfiniteMaterials()) return;
        if (player.hasEffect(DSEffects.SOURCE_OF_MAGIC)) return;
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        double convertedCost = mana * MANA_TO_MAGICULE_MULTIPLIER;
        // The result is clamped at zero; for example, spending 1 mana with 30 magicules left sets
        // the pool to 0 rather than -20.
        existence.setMagicule(Math.max(0, existence.getMagicule() - convertedCost));
        // Flags the storage as changed after the new value is set.
        existence.markDirty();
    }

    @Overwrite
    public static void replenishMana(Player player, float manaGain) {
        // no-op: DragonSurvival's mana regeneration is disabled
    }

    /** Returns the player's max magicule as max mana */
    @Overwrite
    public static float getMaxMana(Player player) {
        // The double is narrowed to float, and getRawMaxMana below returns the same value, so raw
        // and effective max mana never differ.
        return (float) EnergyHelper.getMaxMagicule(player);
    }

    @Overwrite
    public static float getRawMaxMana(Player player) {
        return (float) EnergyHelper.getMaxMagicule(player);
    }

    @Overwrite
    public static float getBonusManaFromExperience(Player player) {
        // Experience adds nothing to the mana pool, here or in getManaFromExperience.
        return 0.0f;
    }

    @Overwrite
    public static float getManaFromExperience(Player player) {
        return 0.0f;
    }

    /**
     * The body is empty, so this tick handler does nothing whenever it is fired.
     */
    @Overwrite
    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
        // no-op: DragonSurvival's mana ticking is disabled
    }
}
