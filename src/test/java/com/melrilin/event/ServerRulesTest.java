/*
 * Checks the server rules on a dedicated-server boot that shares one temporary game directory
 * across tests. Altar right-clicks and the altar command are refused. Dragon Survival mana is read
 * from and written to Tensura magicules. The reincarnation config gains the dragon race ids,
 * Dragon Survival's own choice flow stays off, and dragon-customize opens the editor only for
 * dragons. The config file is written before boot so the boot's own patching can be checked.
 */
package com.melrilin.event;

import static com.melrilin.TestGame.handler;
import static com.melrilin.TestGame.holder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.dragonsurvivalteam.dragonsurvival.common.blocks.DragonAltarBlock;
import by.dragonsurvivalteam.dragonsurvival.config.ServerConfig;
import by.dragonsurvivalteam.dragonsurvival.network.container.OpenDragonEditor;
import by.dragonsurvivalteam.dragonsurvival.registry.DSEffects;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.BuiltInDragonSpecies;

import com.melrilin.TestGame;
import com.melrilin.mixin.DragonAltarCommandMixin;
import com.melrilin.mixin.ManaHandlerMixin;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import launch.Launch;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ServerRulesTest {
    /**
     * Race lists in the order the patch is expected to write them: fire, water, then earth.
     */
    private static final String YOUNG = "\"melrilin:young_fire_dragon\", \"melrilin:young_water_dragon\", \"melrilin:young_earth_dragon\"";
    private static final String PRIMORDIAL = "\"melrilin:primordial_fire_dragon\", \"melrilin:primordial_water_dragon\", \"melrilin:primordial_earth_dragon\"";

    @TempDir
    static Path gameDir;
    /**
     * Set in boot and read again by the config test, which also rewrites and finally deletes the
     * file.
     */
    static Path toml;

    @BeforeAll
    static void boot() throws Exception {
        toml = gameDir.resolve("config/tensura/reincarnation_config.toml");
        Files.createDirectories(toml.getParent());
        // Only startingRaces is present, holding one Tensura race, so the boot must append the
        // young ids there and add the mastered list itself.
        Files.writeString(toml, "[Races]\nstartingRaces = [\"tensura:human\"]\n");
        TestGame.boot(gameDir, Dist.DEDICATED_SERVER);
    }

    @Test
    void rightClickingAnAltarDoesNothingWhileOtherBlocksWork() {
        ServerPlayer player = TestGame.player("Clicker");
        BlockPos altar = new BlockPos(0, 64, 0);
        BlockPos stone = new BlockPos(1, 64, 0);
        // An altar and a plain block placed side by side show that the refusal applies to the
        // altar block alone.
        player.level().setBlockAndUpdate(altar, new BlockState(new DragonAltarBlock()));
        player.level().setBlockAndUpdate(stone, new BlockState(new Block()));

        PlayerInteractEvent.RightClickBlock onAltar = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, altar));
        // On the altar, block use is denied and the event is cancelled; on stone, both stay at
        // their defaults.
        assertEquals(TriState.FALSE, onAltar.getUseBlock());
        assertTrue(onAltar.isCanceled());
        PlayerInteractEvent.RightClickBlock onStone = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, stone));
        assertEquals(TriState.DEFAULT, onStone.getUseBlock());
        assertFalse(onStone.isCanceled());
    }

    @Test
    void altarCommandIsRefusedWithAMessage() throws Exception {
        ServerPlayer player = TestGame.player("Altar");
        // The injector is private and static, so it is reached by reflection and invoked with a
        // null receiver, a player and a fresh cancellable callback.
        Method injector = DragonAltarCommandMixin.class.getDeclaredMethod("melrilin$blockDragonAltarCommand",
                ServerPlayer.class, CallbackInfoReturnable.class);
        injector.setAccessible(true);
        CallbackInfoReturnable<Integer> callback = new CallbackInfoReturnable<>("runCommand", true);
        injector.invoke(null, player, callback);
        // A refused command returns 0, cancels the original call and sends the player one message
        // that starts with the disabled text.
        assertEquals(0, callback.getReturnValue());
        assertTrue(callback.isCancelled());
        assertTrue(player.messages.get(0).getString().startsWith("This command is disabled - "));
    }

    @Test
    void manaIsMagiculeAtFiftyPerPoint() {
        ServerPlayer player = TestGame.player("Mage");
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // At 50 magicules per mana point, 100 magicules cover a cost of 2 points (100) but 99 do
        // not. A cost of 0 or -1 passes even at 99.
        existence.setMagicule(100);
        assertTrue(ManaHandlerMixin.hasEnoughMana(player, 2.0F));
        existence.setMagicule(99);
        assertFalse(ManaHandlerMixin.hasEnoughMana(player, 2.0F));
        assertTrue(ManaHandlerMixin.hasEnoughMana(player, 0.0F));
        assertTrue(ManaHandlerMixin.hasEnoughMana(player, -1.0F));

        existence.setMagicule(100);
        // A cost of 3 points is 150 magicules, more than the 100 held, and leaves 0 rather than a
        // negative amount. A cost of 1 point takes 50 of the 100.
        ManaHandlerMixin.consumeMana(player, 3.0F);
        assertEquals(0.0D, existence.getMagicule());
        existence.setMagicule(100);
        ManaHandlerMixin.consumeMana(player, 1.0F);
        assertEquals(50.0D, existence.getMagicule());

        // Maximum mana equals the raw MAX_MAGICULE value with no division. Replenishing leaves the
        // 50 magicules unchanged, and experience adds no mana.
        player.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(8_000);
        assertEquals(8_000.0F, ManaHandlerMixin.getMaxMana(player));
        assertEquals(8_000.0F, ManaHandlerMixin.getRawMaxMana(player));
        ManaHandlerMixin.replenishMana(player, 10.0F);
        assertEquals(50.0D, existence.getMagicule());
        assertEquals(0.0F, ManaHandlerMixin.getManaFromExperience(player));
        assertEquals(0.0F, ManaHandlerMixin.getBonusManaFromExperience(player));
    }

    @Test
    void sourceOfMagicAndInfiniteMaterialsMakeManaFree() {
        ServerPlayer enchanted = TestGame.player("Enchanted");
        enchanted.addEffect(DSEffects.SOURCE_OF_MAGIC);
        ServerPlayer creative = TestGame.player("Creative");
        creative.creative = true;
        // For both the Source of Magic effect and a creative player, a cost of 5 points passes
        // against only 10 magicules, and consuming it leaves the 10 in place.
        for (ServerPlayer player : List.of(enchanted, creative)) {
            TensuraStorages.getExistenceFrom(player).setMagicule(10);
            assertTrue(ManaHandlerMixin.hasEnoughMana(player, 5.0F));
            ManaHandlerMixin.consumeMana(player, 5.0F);
            assertEquals(10.0D, TensuraStorages.getExistenceFrom(player).getMagicule());
        }
    }

    @Test
    void reincarnationConfigGetsTheRaceIdsOnceAndAMissingFileIsLeftMissing() throws Exception {
        // Patched by the boot (setup and server start).
        String booted = Files.readString(toml);
        // The boot appended the three young ids after the existing human entry and created the
        // mastered random list holding the three primordial ids.
        assertTrue(booted.contains("startingRaces = [\"tensura:human\", " + YOUNG + "]"), booted);
        assertTrue(booted.contains("reincarnationRandomRacesMastered = [" + PRIMORDIAL + "]"), booted);

        // The rewritten file tests merging. randomRaces keeps its entries and gains only the young
        // ids it lacks, so young_water is not repeated. reincarnationRacesMastered is filled out
        // to all three primordial ids, absent race lists are added, and unrelated keys such as
        // other = 3 survive.
        Files.writeString(toml, "[Races]\nrandomRaces = [\"melrilin:young_water_dragon\", \"tensura:slime\"]\n"
                + "reincarnationRacesMastered = [\"melrilin:primordial_fire_dragon\"]\nother = 3\n");
        CompatEventHandler.patchReincarnationConfigFile();
        String patched = Files.readString(toml);
        assertTrue(patched.contains("randomRaces = [\"melrilin:young_water_dragon\", \"tensura:slime\", "
                + "\"melrilin:young_fire_dragon\", \"melrilin:young_earth_dragon\"]"), patched);
        assertTrue(patched.contains("reincarnationRacesMastered = [" + PRIMORDIAL + "]"), patched);
        for (String list : List.of("startingRaces", "reincarnationRaces", "reincarnationRandomRaces")) {
            assertTrue(patched.contains(list + " = [" + YOUNG + "]"), list);
        }
        assertTrue(patched.contains("reincarnationRandomRacesMastered = [" + PRIMORDIAL + "]"), patched);
        assertTrue(patched.contains("other = 3"));

        // An old modification time shows that a second patch with nothing to add does not write
        // the file at all.
        FileTime old = FileTime.fromMillis(0);
        Files.setLastModifiedTime(toml, old);
        CompatEventHandler.patchReincarnationConfigFile();
        assertEquals(patched, Files.readString(toml));
        assertEquals(old, Files.getLastModifiedTime(toml));

        // Patching after the file is deleted must not create it again.
        Files.delete(toml);
        CompatEventHandler.patchReincarnationConfigFile();
        assertFalse(Files.exists(toml));
    }

    @Test
    void dragonSurvivalOwnChoiceFlowStaysOffAfterSetupAndEachServerStart() {
        assertFalse(ServerConfig.startWithDragonChoice);
        assertFalse(ServerConfig.allowDragonChoiceFromInventory);
        // Both flags are turned back on before the server-start event is posted, which shows that
        // each start switches them off again, not only setup.
        ServerConfig.startWithDragonChoice = true;
        ServerConfig.allowDragonChoiceFromInventory = true;
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        assertFalse(ServerConfig.startWithDragonChoice);
        assertFalse(ServerConfig.allowDragonChoiceFromInventory);
    }

    @Test
    void dragonCustomizeOpensTheEditorForDragonsOnly() throws Exception {
        ServerPlayer dragon = TestGame.player("Customizer");
        handler(dragon).setSpecies(dragon, holder(dragon, BuiltInDragonSpecies.SEA_DRAGON), false);
        // A sea dragon gets result 1 and an editor packet for its species that lists all three
        // registered bodies.
        assertEquals(1, Launch.COMMANDS.execute("dragon-customize", new CommandSourceStack(dragon)));
        OpenDragonEditor editor = (OpenDragonEditor) dragon.received.get(0);
        assertEquals(BuiltInDragonSpecies.SEA_DRAGON, editor.species());
        assertEquals(3, editor.bodies().size());

        // A source without a player is refused with result 0 and a message. So is a human player,
        // who receives no packet.
        CommandSourceStack console = new CommandSourceStack(null);
        assertEquals(0, Launch.COMMANDS.execute("dragon-customize", console));
        assertEquals("Only a player can use this.", console.messages.get(0).getString());

        ServerPlayer human = TestGame.player("Human");
        CommandSourceStack humanSource = new CommandSourceStack(human);
        assertEquals(0, Launch.COMMANDS.execute("dragon-customize", humanSource));
        assertEquals("You need to be a dragon to use this.", humanSource.messages.get(0).getString());
        assertTrue(human.received.isEmpty());
    }
}
