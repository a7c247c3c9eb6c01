// Stand-in for Dragon Survival's DragonBody: a body type, registered in the game's registries.
package by.dragonsurvivalteam.dragonsurvival.registry.dragon.body;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class DragonBody {
    public static final ResourceKey<Registry<DragonBody>> REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("dragonsurvival", "dragon_body"));

    /** Every body in the player's registries; the flag's filter is not modelled. */
    public static List<Holder.Reference<DragonBody>> getBodies(Player player, boolean flag) {
        return player.registryAccess().holders(REGISTRY);
    }
}
