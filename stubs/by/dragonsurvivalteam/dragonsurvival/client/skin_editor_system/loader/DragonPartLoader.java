// Stand-in for Dragon Survival's DragonPartLoader: the parts each species offers per layer, by part key.
package by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.loader;

import java.util.HashMap;
import java.util.Map;

import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.SkinLayer;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.DragonPart;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;

import net.minecraft.resources.ResourceKey;

public final class DragonPartLoader {
    public static final Map<ResourceKey<DragonSpecies>, Map<SkinLayer, Map<String, DragonPart>>> DRAGON_PARTS = new HashMap<>();

    private DragonPartLoader() {}
}
