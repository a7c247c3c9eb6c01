// Stand-in for Dragon Survival's altar command: only the signature that DragonAltarCommandMixin cancels; the altar itself is not modelled.
package by.dragonsurvivalteam.dragonsurvival.commands;

import net.minecraft.server.level.ServerPlayer;

public class DragonAltarCommand {
    public static int runCommand(ServerPlayer player) {
        throw new UnsupportedOperationException("Dragon Survival's altar is disabled by DragonAltarCommandMixin");
    }
}
