// Stand-in for Dragon Survival's SkinLayer: the layers a dragon skin is built from.
package by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system;

public enum SkinLayer {
    BASE,
    BOTTOM,
    HORNS,
    SPIKES,
    CLAWS,
    EYES
}
