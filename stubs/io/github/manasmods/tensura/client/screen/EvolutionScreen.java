// Stand-in for Tensura's EvolutionScreen.
package io.github.manasmods.tensura.client.screen;

import net.minecraft.client.gui.screens.Screen;

public class EvolutionScreen extends Screen {
}
