// Stand-in for Dragon Survival's LayerSettings: the part chosen for a skin layer and its colour.
package by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects;

public class LayerSettings {
    public String partKey;
    public float hue;
    public float saturation;
    public float brightness;
    public boolean isModified;
    public boolean isGlowing;
}
