package com.melrilin.mixin;

import by.dragonsurvivalteam.dragonsurvival.commands.DragonAltarCommand;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Disables DragonSurvival's altar command: instead of running it, the player is told
 * to use Tensura's own ways of becoming a dragon, and the command returns 0.
 */
@Mixin(DragonAltarCommand.class)
public class DragonAltarCommandMixin {

    /**
     * Setting a return value at HEAD cancels the call, so the original runCommand body never runs
     * and Brigadier sees 0, meaning failure.
     */
    @Inject(method = "runCommand", at = @At("HEAD"), cancellable = true)
    private static void melrilin$blockDragonAltarCommand(ServerPlayer player, CallbackInfoReturnable<Integer> callback) {
        player.sendSystemMessage(Component.literal("This command is disabled - become a dragon through Tensura's own commands or the reincarnation pool instead."));
        callback.setReturnValue(0);
    }
}
