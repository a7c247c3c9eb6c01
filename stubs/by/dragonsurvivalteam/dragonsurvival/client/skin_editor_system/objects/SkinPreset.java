// Stand-in for Dragon Survival's SkinPreset: a species' skins, one per stage.
package by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects;

import java.util.HashMap;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStage;

import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.util.Lazy;

public class SkinPreset extends HashMap<ResourceKey<DragonStage>, Lazy<DragonStageCustomization>> {
}
