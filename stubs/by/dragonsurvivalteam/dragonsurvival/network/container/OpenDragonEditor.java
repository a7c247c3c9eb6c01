// Stand-in for Dragon Survival's OpenDragonEditor payload: opens the dragon editor for a species and its bodies.
package by.dragonsurvivalteam.dragonsurvival.network.container;

import java.util.List;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines no stream codec, so unlike Dragon Survival's payload it cannot be encoded for the
 * network.
 */
public record OpenDragonEditor(ResourceKey<DragonSpecies> species, List<Holder.Reference<DragonBody>> bodies, boolean flag)
        implements CustomPacketPayload {
    public static final Type<OpenDragonEditor> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dragonsurvival", "open_dragon_editor"));

    @Override
    public Type<OpenDragonEditor> type() {
        return TYPE;
    }
}
