// Stand-in for Tensura's ReincarnationScreen.
package io.github.manasmods.tensura.client.screen;

import net.minecraft.client.gui.screens.Screen;

public class ReincarnationScreen extends Screen {
}
