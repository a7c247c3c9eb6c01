/*
 * Registers a player-only chat command that opens the dragon customization editor on the caller's
 * own client. The command checks that the source is a player whose dragon state says they are a
 * dragon, then sends that player a packet carrying their species key and the available bodies; the
 * server itself changes no player state here.
 */
package com.melrilin.command;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.network.container.OpenDragonEditor;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class DragonEditorCommand {
    private DragonEditorCommand() {}

    public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // The literal takes no arguments and sets no permission requirement here, so any source
        // can run it; the lambda returns runCommand's int as the Brigadier result.
        dispatcher.register(Commands.literal("dragon-customize")
                .executes(context -> runCommand(context.getSource())));
    }

    private static int runCommand(final CommandSourceStack source) {
        // A source with no entity, such as the server console, fails this pattern match, as does
        // any non-player entity.
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            source.sendFailure(Component.literal("Only a player can use this."));
            // Returning 0 reports failure to Brigadier; the successful path below returns 1.
            return 0;
        }

        final DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);

        // The null check keeps a missing attachment from throwing, and non-dragons are rejected
        // before any packet is sent.
        if (handler == null || !handler.isDragon()) {
            source.sendFailure(Component.literal("You need to be a dragon to use this."));
            return 0;
        }

        // The packet goes only to this player, so the editor opens only on the client that ran the
        // command.
        PacketDistributor.sendToPlayer(player, new OpenDragonEditor(
                handler.speciesKey(),
                DragonBody.getBodies(player, true),
                true
        ));

        return 1;
    }
}
