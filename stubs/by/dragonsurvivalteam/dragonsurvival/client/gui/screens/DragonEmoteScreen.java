// Stand-in for Dragon Survival's DragonEmoteScreen: one of its tab screens.
package by.dragonsurvivalteam.dragonsurvival.client.gui.screens;

import net.minecraft.client.gui.screens.Screen;

public class DragonEmoteScreen extends Screen {
}
