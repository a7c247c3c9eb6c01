package com.melrilin.race;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;

import com.melrilin.util.DragonSyncUtils;

import net.bettercombat.api.CombatFlags;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Shared behaviour for the Tensura dragon races bridged to Dragon Survival.
 */
public interface IDragonCompatRace {

    /**
     * Drop the player back to their human form and sync the change to the client.
     */
    static void revertToHuman(Player player) {
        // A player with no handler or not in dragon form is left untouched and nothing is synced.
        DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);
        if (handler == null || !handler.isDragon()) {
            return;
        }

        // Reset growth while the species is still set, then revert the form.
        handler.setGrowth(player, -1.0D);
        handler.revertToHumanForm(player, false);

        // The form's permanent reach and scale modifiers and Better Combat's attack flag go too.
        AttributeInstance entityRange = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        AttributeInstance blockRange = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance scale = player.getAttribute(Attributes.SCALE);
        if (entityRange != null) entityRange.removeModifier(AbstractDragonRace.REACH_MODIFIER_ID);
        if (blockRange != null) blockRange.removeModifier(AbstractDragonRace.REACH_MODIFIER_ID);
        if (scale != null) scale.removeModifier(AbstractDragonRace.SCALE_MODIFIER_ID);

        // Syncing happens only on the server. A client-side call changes only the local handler.
        if (player instanceof ServerPlayer serverPlayer) {
            if (ModList.get().isLoaded("bettercombat")) CombatFlags.setAttacksDisabled(serverPlayer, false);
            DragonSyncUtils.syncToClient(serverPlayer, handler);
        }
    }
}
