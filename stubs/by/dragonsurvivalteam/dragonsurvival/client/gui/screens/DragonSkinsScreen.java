// Stand-in for Dragon Survival's DragonSkinsScreen: one of its tab screens.
package by.dragonsurvivalteam.dragonsurvival.client.gui.screens;

import net.minecraft.client.gui.screens.Screen;

public class DragonSkinsScreen extends Screen {
}
