// Stand-in for Dragon Survival's DragonStageCustomization: a skin for one stage, by layer, with or without wings.
package by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects;

import java.util.EnumMap;
import java.util.Map;

import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.SkinLayer;

import net.neoforged.neoforge.common.util.Lazy;

public class DragonStageCustomization {
    public boolean wings = true;
    public final Map<SkinLayer, Lazy<LayerSettings>> layerSettings = new EnumMap<>(SkinLayer.class);
}
