/*
 * Holds four static setup routines that other code must call; none of them runs by itself. One
 * listens for race changes and reverts a player to human when they leave this mod's dragon race
 * family. Another cancels right-clicks on dragon altar blocks. A third merges this mod's race IDs
 * into Tensura's reincarnation TOML config. The last overrides two DragonSurvival server config
 * flags at runtime.
 */
package com.melrilin.event;

import by.dragonsurvivalteam.dragonsurvival.common.blocks.DragonAltarBlock;
import by.dragonsurvivalteam.dragonsurvival.config.ServerConfig;

import com.melrilin.Constants;
import com.melrilin.race.IDragonCompatRace;
import com.electronwill.nightconfig.core.file.FileConfig;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.race.api.RaceEvents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CompatEventHandler {

    private static final Logger LOG = LogManager.getLogger(Constants.MOD_ID);

    /**
     * The young races go into the four starting, random and reincarnation lists.
     */
    private static final List<String> STARTING_RACE_IDS = List.of(
            "melrilin:young_fire_dragon",
            "melrilin:young_water_dragon",
            "melrilin:young_earth_dragon"
    );

    /**
     * The primordial races go only into the two "Mastered" reincarnation lists.
     */
    private static final List<String> MASTERED_RACE_IDS = List.of(
            "melrilin:primordial_fire_dragon",
            "melrilin:primordial_water_dragon",
            "melrilin:primordial_earth_dragon"
    );

    /**
     * Reverts a player to human when their race changes from one of this mod's dragon races
     * to a race outside the dragon family.
     */
    public static void registerRaceEvents() {
        // The listener always returns pass, so it never blocks the race change and later listeners
        // still run; it only reacts to the change.
        RaceEvents.SET_RACE.register((previous, entity, next, evolution, teleport, message) -> {
            // A null previous race means there is no dragon race to leave, and entities that are
            // not players are ignored.
            if (previous == null || !(entity instanceof Player player)) return EventResult.pass();

            // For example, going from one dragon race to another keeps the player a dragon,
            // because both races implement IDragonCompatRace. Going from a dragon race to a race
            // that does not implement it triggers the revert.
            boolean leavingDragonFamily = previous.getRace() instanceof IDragonCompatRace
                    && !(next.getRace() instanceof IDragonCompatRace);

            if (leavingDragonFamily) {
                IDragonCompatRace.revertToHuman(player);
            }

            return EventResult.pass();
        });
    }

    /**
     * Disables the DragonAltar by canceling the block interaction event
     * when a player tries to use the altar block.
     */
    public static void registerAltarDisable() {
        // Runs for every right-click on any block and only acts when the clicked block is a
        // DragonAltarBlock.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock event) -> {
            BlockState state = event.getLevel().getBlockState(event.getPos());
            if (state.getBlock() instanceof DragonAltarBlock) {
                // Both calls are made: the block's use is denied, and the whole interaction event
                // is canceled so the click does nothing else.
                event.setUseBlock(TriState.FALSE);
                event.setCanceled(true);
            }
        });
    }

    /**
     * Adds our dragon races to Tensura's reincarnation_config.toml so they're available as
     * starting and reincarnation races without manual editing.
     *
     * <p>If the file doesn't exist yet, nothing is patched this run and a warning is logged.
     */
    public static void patchReincarnationConfigFile() {
        // Resolves to tensura/reincarnation_config.toml inside the game's config directory.
        Path configPath = FMLPaths.CONFIGDIR.get().resolve("tensura").resolve("reincarnation_config.toml");

        if (!Files.exists(configPath)) {
            LOG.warn("[{}] {} doesn't exist yet - Tensura hasn't generated it. Nothing to patch this run; will try again next launch.", Constants.MOD_ID, configPath);
            return;
        }

        // sync() makes load and save block until the file work is done, and try-with-resources
        // closes the config on every exit path.
        try (FileConfig config = FileConfig.builder(configPath).sync().build()) {
            // The file must be loaded before the lists are read; otherwise the lists would read as
            // empty and the save would write only this mod's entries.
            config.load();

            // |= does not short-circuit, so every list is patched even after an
            // earlier one reported a change.
            boolean changed = false;
            changed |= patchList(config, "Races.startingRaces", STARTING_RACE_IDS);
            changed |= patchList(config, "Races.randomRaces", STARTING_RACE_IDS);
            changed |= patchList(config, "Races.reincarnationRaces", STARTING_RACE_IDS);
            changed |= patchList(config, "Races.reincarnationRandomRaces", STARTING_RACE_IDS);
            changed |= patchList(config, "Races.reincarnationRacesMastered", MASTERED_RACE_IDS);
            changed |= patchList(config, "Races.reincarnationRandomRacesMastered", MASTERED_RACE_IDS);

            // The file is saved only when some list gained an ID, so a file that is already
            // patched is not rewritten.
            if (changed) {
                config.save();
                LOG.info("[{}] Patched {} with our race IDs.", Constants.MOD_ID, configPath);
            } else {
                LOG.info("[{}] {} already had our race IDs - nothing to change.", Constants.MOD_ID, configPath);
            }
        } catch (Exception e) {
            LOG.error("[{}] Failed to patch {} - add the race IDs to it manually as a fallback.", Constants.MOD_ID, configPath, e);
        }
    }

    /**
     * Appends each missing ID to a copy of the list at tomlPath and writes the copy back only if
     * something was added. Existing entries and their order are kept. For example,
     * ["melrilin:young_fire_dragon"] gains the water and earth IDs and the method returns true; a
     * second run finds all three and returns false. A missing key counts as an empty list, so
     * every ID is added and the key is created.
     */
    private static boolean patchList(FileConfig config, String tomlPath, List<String> idsToAdd) {
        List<String> current = config.getOrElse(tomlPath, new ArrayList<>());
        // The new list is edited and then stored through config.set, so the config changes only
        // through that call.
        List<String> updated = new ArrayList<>(current);
        boolean changed = false;
        for (String id : idsToAdd) {
            if (!updated.contains(id)) {
                updated.add(id);
                changed = true;
            }
        }
        if (changed) {
            config.set(tomlPath, updated);
        }
        return changed;
    }

    /**
     * Forces DragonSurvival's own species-choice flow off by overriding its server config values
     * at runtime.
     */
    public static void disableDragonSurvivalOwnChoiceFlow() {
        // Both static fields are set directly, whatever the config file says; the log line prints
        // the values that were just set.
        ServerConfig.startWithDragonChoice = false;
        ServerConfig.allowDragonChoiceFromInventory = false;
        LOG.info("[{}] Forced DragonSurvival's own species-choice flow off (startWithDragonChoice={}, allowDragonChoiceFromInventory={}).",
                Constants.MOD_ID, ServerConfig.startWithDragonChoice, ServerConfig.allowDragonChoiceFromInventory);
    }

    private CompatEventHandler() {}
}
