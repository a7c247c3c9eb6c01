// Stand-in for Dragon Survival's SourceOfMagicScreen: one of its tab screens.
package by.dragonsurvivalteam.dragonsurvival.client.gui.screens;

import net.minecraft.client.gui.screens.Screen;

public class SourceOfMagicScreen extends Screen {
}
