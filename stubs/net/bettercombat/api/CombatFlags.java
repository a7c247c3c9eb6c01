// Stand-in for Better Combat's CombatFlags: whether a player's attacks are disabled.
package net.bettercombat.api;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class CombatFlags {
    private static final Set<UUID> ATTACKS_DISABLED = new HashSet<>();

    public static void setAttacksDisabled(ServerPlayer player, boolean disabled) {
        if (disabled) {
            ATTACKS_DISABLED.add(player.getUUID());
        } else {
            ATTACKS_DISABLED.remove(player.getUUID());
        }
    }

    public static boolean areAttacksDisabled(ServerPlayer player) {
        return ATTACKS_DISABLED.contains(player.getUUID());
    }

    private CombatFlags() {}
}
