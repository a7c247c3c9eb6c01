package com.melrilin.race;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;

import com.melrilin.util.DragonSyncUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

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
        AbstractDragonRace.setReachModifier(player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE),
                player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE), null);
        AbstractDragonRace.setScaleModifier(player.getAttribute(Attributes.SCALE), null, null);
        AbstractDragonRace.applyBetterCombatDisable(player, false);

        // Syncing happens only on the server. A client-side call changes only the local handler.
        if (player instanceof ServerPlayer serverPlayer) {
            DragonSyncUtils.syncToClient(serverPlayer, handler);
        }
    }
}
