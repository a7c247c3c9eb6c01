// Stand-in for Dragon Survival's DragonAltarBlock: the altar block.
package by.dragonsurvivalteam.dragonsurvival.common.blocks;

import net.minecraft.world.level.block.Block;

public class DragonAltarBlock extends Block {
}
