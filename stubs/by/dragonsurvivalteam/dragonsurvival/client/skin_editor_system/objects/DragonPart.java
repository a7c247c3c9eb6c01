// Stand-in for Dragon Survival's DragonPart: one skin part.
package by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects;

public class DragonPart {
}
