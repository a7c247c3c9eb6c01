// Stand-in for Minecraft's Level: its registries, block states by position and the hardcore flag.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new BlockState(new Block());

    public boolean hardcore;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return this.registryAccess;
    }

    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, AIR);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // This stub always reports success, unlike the game, which returns false when the block is
        // not set.
        this.blocks.put(pos, state);
        return true;
    }

    public LevelData getLevelData() {
        return () -> this.hardcore;
    }

    public interface LevelData {
        boolean isHardcore();
    }
}
