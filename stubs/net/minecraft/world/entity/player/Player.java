// Stand-in for Minecraft's Player: a living entity with a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** Creative mode, which also gives infinite materials. */
    public boolean creative;

    public Player(Level level, String name) {
        super(level, name);
    }

    public boolean isCreative() {
        return this.creative;
    }

    public boolean hasInfiniteMaterials() {
        return this.creative;
    }
}
