/*
 * Checks how the dragon races drive Dragon Survival state on a dedicated-server boot. Setting a
 * race picks the species and growth, adds reach and scale modifiers, flags Better Combat when that
 * mod is loaded, syncs the player and opens the editor. A saved preferred body is restored on the
 * next server task. The greater and elder tiers toggle into a dragonborn form and carry skin and
 * ability data across paired stages. Leaving the race family, respawning and non-player entities
 * each follow their own rules; every test builds its own player, so registries and sent packets
 * are never shared.
 */
package com.melrilin.race;

import static com.melrilin.TestGame.handler;
import static com.melrilin.TestGame.holder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.SkinLayer;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.loader.DragonPartLoader;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.DragonPart;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.DragonStageCustomization;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.LayerSettings;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.SkinPreset;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.network.container.OpenDragonEditor;
import by.dragonsurvivalteam.dragonsurvival.network.syncing.SyncComplete;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.BuiltInDragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStage;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStages;

import com.melrilin.TestGame;
import com.melrilin.attachment.TDCAttachments;
import com.melrilin.registry.TDCRaces;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.impl.RaceStorage;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bettercombat.api.CombatFlags;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.Lazy;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DragonRaceTest {
    /**
     * Ids of the attribute modifiers the races add. The reach modifier is expected on both block
     * and entity interaction range.
     */
    private static final ResourceLocation REACH = ResourceLocation.fromNamespaceAndPath("melrilin", "dragonborn_reach_boost");
    private static final ResourceLocation SCALE = ResourceLocation.fromNamespaceAndPath("melrilin", "dragonborn_scale_reduction");
    /**
     * An anonymous race outside the dragon family, used as the race a player leaves to or starts
     * with.
     */
    private static final ManasRace HUMAN = new ManasRace(ManasRace.Difficulty.HARD) {};

    @BeforeAll
    static void boot(@TempDir Path gameDir) {
        TestGame.boot(gameDir, Dist.DEDICATED_SERVER);
    }

    private static double reach(Player player) {
        // Asserts that the block and entity reach modifiers are equal, so one value describes
        // both; a missing modifier counts as 0.
        AttributeModifier block = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE).getModifier(REACH);
        assertEquals(block, player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getModifier(REACH));
        return block == null ? 0.0D : block.amount();
    }

    private static AttributeModifier scale(Player player) {
        return player.getAttribute(Attributes.SCALE).getModifier(SCALE);
    }

    @Test
    void youngFireRaceMakesACaveDragonAndOpensTheEditor() {
        ServerPlayer player = TestGame.player("Young");
        // The young fire race makes the player a cave dragon at growth 15 with reach 0.3 × 8 = 2.4
        // and no scale modifier. Better Combat is left untouched because it is not loaded here.
        RaceStorage.setRace(player, TDCRaces.young(DragonElement.FIRE).get(), false);

        DragonStateHandler handler = handler(player);
        assertEquals(BuiltInDragonSpecies.CAVE_DRAGON, handler.speciesKey());
        assertEquals(15.0D, handler.getGrowth());
        assertEquals(15.0D, handler.getDesiredGrowth());
        assertEquals(0.3D * 8, reach(player), 1e-9);
        assertNull(scale(player));
        assertFalse(CombatFlags.areAttacksDisabled(player));
        // Packet order is checked. The state sync comes first and carries the cave species id; the
        // editor for that species, listing three bodies, comes second.
        assertTrue(player.received.get(0) instanceof SyncComplete sync && sync.nbt().getString("species").equals("dragonsurvival:cave_dragon"));
        OpenDragonEditor editor = (OpenDragonEditor) player.received.get(1);
        assertEquals(BuiltInDragonSpecies.CAVE_DRAGON, editor.species());
        assertEquals(3, editor.bodies().size());
    }

    @Test
    void raceSetKeepsHigherGrowthAndFlagsBetterCombatOnlyWhenLoaded() {
        ServerPlayer player = TestGame.player("Grown");
        // Growth 30 is above the young race's 15, so setting the race keeps 30.
        handler(player).setGrowth(player, 30.0D);
        // The Better Combat flag is restored in finally, so later tests see the mod as not loaded
        // even if setRace throws.
        ModList.get().setLoaded("bettercombat", true);
        try {
            RaceStorage.setRace(player, TDCRaces.young(DragonElement.FIRE).get(), false);
        } finally {
            ModList.get().setLoaded("bettercombat", false);
        }
        assertEquals(30.0D, handler(player).getGrowth());
        assertTrue(CombatFlags.areAttacksDisabled(player));
    }

    @Test
    void savedPreferredBodyIsRestoredOnTheNextServerTaskWhenTheSpeciesAcceptsIt() {
        Map<String, ResourceKey<?>> savedToRestored = new LinkedHashMap<>();
        // Maps each saved string to the body expected back. A lunar id is restored, a string that
        // is not a valid id gives no body, and the dragonborn body is refused because the built-in
        // species accept only center and lunar.
        savedToRestored.put("dragonsurvival:lunar", TestGame.LUNAR);
        savedToRestored.put("Not A Body!", null);
        savedToRestored.put("dragonsurvival:dragonborn", null);
        savedToRestored.forEach((saved, restored) -> {
            ServerPlayer player = TestGame.player("Body " + saved);
            player.setData(TDCAttachments.PREFERRED_DRAGON_BODY, saved);
            RaceStorage.setRace(player, TDCRaces.young(DragonElement.EARTH).get(), false);
            // Right after setRace the body is still unset; it appears only once the server's
            // pending tasks run.
            assertNull(handler(player).body());
            player.getServer().runPendingTasks();
            assertEquals(restored, handler(player).body() == null ? null : handler(player).body().unwrapKey().orElseThrow(), saved);
        });
    }

    @Test
    void speciesMissingFromTheRegistriesChangesNothing() {
        // A server with empty registries cannot resolve the species, so the player stays human
        // with growth 0 and no reach modifier.
        ServerPlayer player = new ServerPlayer(new MinecraftServer(new RegistryAccess()), "Unknown");
        RaceStorage.setRace(player, TDCRaces.young(DragonElement.FIRE).get(), false);
        assertFalse(handler(player).isDragon());
        assertEquals(0.0D, handler(player).getGrowth());
        assertEquals(0.0D, reach(player));
    }

    @Test
    void greaterWaterTogglesOncePerPressBetweenSeaDragonAndDragonborn() {
        ServerPlayer player = TestGame.player("Toggler");
        ManasRace race = TDCRaces.greater(DragonElement.WATER).get();
        ManasRaceInstance instance = new ManasRaceInstance(race);
        RaceStorage.setRace(player, race, false);
        // The toggle needs the adult stage, and holding the ability for 5 ticks is accepted.
        handler(player).setStage(DragonStages.adult);
        assertTrue(race.canActivateAbility(instance, player));
        assertTrue(race.onHeldAbility(instance, player, 5));

        // One activation turns the sea dragon into the water dragonborn. Reach becomes (2.5 / 1.8
        // − 1) × 9 ≈ 3.5 and the scale modifier becomes 2.5 / 1.8 − 2.2 ≈ −0.81.
        race.onActivateAbility(instance, player);
        assertEquals(DragonElement.WATER.dragonbornSpecies(), handler(player).speciesKey());
        assertEquals((2.5D / 1.8D - 1.0D) * 9.0D, reach(player), 1e-9);
        assertEquals(2.5D / 1.8D - 2.2D, scale(player).amount(), 1e-9);

        // A second activation during the same press changes nothing. After the release, the next
        // activation goes back to the sea dragon, with reach 1.2 × 8 = 9.6 and the scale modifier
        // removed.
        race.onActivateAbility(instance, player);
        assertEquals(DragonElement.WATER.dragonbornSpecies(), handler(player).speciesKey());

        race.onReleaseAbility(instance, player, 5);
        race.onActivateAbility(instance, player);
        assertEquals(BuiltInDragonSpecies.SEA_DRAGON, handler(player).speciesKey());
        assertEquals(1.2D * 8.0D, reach(player), 1e-9);
        assertNull(scale(player));

        // The young and lesser races cannot use the toggle at all.
        for (ManasRace small : List.of(TDCRaces.young(DragonElement.WATER).get(), TDCRaces.lesser(DragonElement.WATER).get())) {
            assertFalse(small.canActivateAbility(instance, player));
            assertFalse(small.onHeldAbility(instance, player, 5));
        }
    }

    /**
     * Takes pairs of layer name and part key, for example "BASE", "base_a". Each layer gets hue
     * 0.5 and glowing set, wrapped in a Lazy that returns the same settings object.
     */
    private static DragonStageCustomization skin(boolean wings, String... layerParts) {
        DragonStageCustomization skin = new DragonStageCustomization();
        skin.wings = wings;
        for (int i = 0; i < layerParts.length; i += 2) {
            LayerSettings settings = new LayerSettings();
            settings.partKey = layerParts[i + 1];
            settings.hue = 0.5F;
            settings.isGlowing = true;
            skin.layerSettings.put(SkinLayer.valueOf(layerParts[i]), Lazy.of(() -> settings));
        }
        return skin;
    }

    /**
     * A LinkedHashMap keeps the given key order, so spikes_1 stays ahead of spikes_2, and the test
     * expects spikes_1 when the spikes layer is reset.
     */
    private static Map<String, DragonPart> parts(String... keys) {
        Map<String, DragonPart> parts = new LinkedHashMap<>();
        for (String key : keys) {
            parts.put(key, new DragonPart());
        }
        return parts;
    }

    private static String part(DragonStageCustomization skin, SkinLayer layer) {
        return skin.layerSettings.get(layer).get().partKey;
    }

    @Test
    void polymorphCopiesSkinToThePairedStageAndAbilityDataToTheNewForm() {
        ServerPlayer player = TestGame.player("Skinner");
        ManasRace race = TDCRaces.elder(DragonElement.FIRE).get();
        RaceStorage.setRace(player, race, false);
        DragonStateHandler handler = handler(player);
        // The young stage is expected to pair with dragonborn_adult, so the target skin is stored
        // under that stage of the fire dragonborn species.
        handler.setStage(DragonStages.young);
        ResourceKey<DragonStage> dragonbornAdult =
                ResourceKey.create(DragonStage.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", "dragonborn_adult"));

        // The source skin has wings off and six layers; the target has wings on and four. The
        // dragonborn part lists accept base_a, horns_b, spikes_1, spikes_2, eyes_1 and bottom_1,
        // and have no claws layer at all.
        DragonStageCustomization from = skin(false, "BASE", "base_a", "HORNS", "none", "SPIKES", "spikes_x",
                "EYES", "eyes_x", "BOTTOM", "bottom_x", "CLAWS", "claws_x");
        DragonStageCustomization to = skin(true, "HORNS", "horns_b", "SPIKES", "spikes_bad", "BOTTOM", "bottom_1", "CLAWS", "claws_bad");
        SkinPreset fromPreset = new SkinPreset();
        fromPreset.put(DragonStages.young, Lazy.of(() -> from));
        SkinPreset toPreset = new SkinPreset();
        toPreset.put(dragonbornAdult, Lazy.of(() -> to));
        handler.setSkinPresetForType(BuiltInDragonSpecies.CAVE_DRAGON, fromPreset);
        handler.setSkinPresetForType(DragonElement.FIRE.dragonbornSpecies(), toPreset);
        DragonPartLoader.DRAGON_PARTS.put(DragonElement.FIRE.dragonbornSpecies(), Map.of(
                SkinLayer.BASE, parts("base_a"), SkinLayer.HORNS, parts("horns_b"), SkinLayer.SPIKES, parts("spikes_1", "spikes_2"),
                SkinLayer.EYES, parts("eyes_1"), SkinLayer.BOTTOM, parts("bottom_1")));

        // The cave dragon's ability data holds a cooldown entry that must be present for the
        // dragonborn species after the toggle.
        CompoundTag abilities = new CompoundTag();
        abilities.putString("cooldowns", "breath:40");
        MagicData magic = MagicData.getData(player);
        magic.setCurrentSpecies(player, BuiltInDragonSpecies.CAVE_DRAGON);
        magic.deserializeNBTForCurrentSpecies(player.registryAccess(), abilities);

        race.onActivateAbility(new ManasRaceInstance(race), player);

        assertEquals(DragonElement.FIRE.dragonbornSpecies(), handler.speciesKey());
        // Wings follow the source. The copied base settings must be a separate object from the
        // source's, not the same one.
        assertFalse(to.wings);
        assertEquals("base_a", part(to, SkinLayer.BASE));                  // COPY
        assertTrue(to.layerSettings.get(SkinLayer.BASE).get().isGlowing);
        assertTrue(to.layerSettings.get(SkinLayer.BASE).get() != from.layerSettings.get(SkinLayer.BASE).get());
        assertEquals("horns_b", part(to, SkinLayer.HORNS));                // KEEP
        assertEquals("spikes_1", part(to, SkinLayer.SPIKES));              // RESET: both invalid
        assertEquals("eyes_1", part(to, SkinLayer.EYES));                  // RESET: eyes would stay empty
        assertEquals("bottom_1", part(to, SkinLayer.BOTTOM));              // SKIP: target valid
        assertEquals("claws_bad", part(to, SkinLayer.CLAWS));              // SKIP: no fallback
        // The edited preset stays registered for the dragonborn species, the skin is flagged for
        // recompiling, and a state sync is the last packet sent.
        assertEquals(toPreset, handler.getSkinData().skinPresets.get().get(DragonElement.FIRE.dragonbornSpecies()));
        assertTrue(handler.getSkinData().recompileSkin);
        assertEquals("breath:40", magic.serializeNBTForCurrentSpecies(player.registryAccess()).getString("cooldowns"));
        assertTrue(player.received.get(player.received.size() - 1) instanceof SyncComplete);
    }

    @Test
    void stagesPairBothWays() {
        ResourceKey<DragonStage> ancient = ResourceKey.create(DragonStage.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", "ancient"));
        // Adult and ancient both map to dragonborn_ancient, while dragonborn_ancient maps back
        // only to ancient, so adult does not survive a round trip.
        ResourceKey<DragonStage> dragonbornAncient = DragonStagePairs.corresponding(DragonStages.adult);
        assertEquals("dragonborn_ancient", dragonbornAncient.location().path());
        assertEquals(dragonbornAncient, DragonStagePairs.corresponding(ancient));
        assertEquals(ancient, DragonStagePairs.corresponding(dragonbornAncient));
        // Newborn and young come back to themselves after two lookups; a stage outside the table
        // yields null.
        assertEquals(DragonStages.newborn, DragonStagePairs.corresponding(DragonStagePairs.corresponding(DragonStages.newborn)));
        assertEquals(DragonStages.young, DragonStagePairs.corresponding(DragonStagePairs.corresponding(DragonStages.young)));
        assertNull(DragonStagePairs.corresponding(ResourceKey.create(DragonStage.REGISTRY, ResourceLocation.fromNamespaceAndPath("x", "hatchling"))));
    }

    @Test
    void respawnGivesTheSpeciesBackOnlyWhenItWasLost() {
        ServerPlayer player = TestGame.player("Respawner");
        ManasRace race = TDCRaces.lesser(DragonElement.EARTH).get();
        RaceStorage.setRace(player, race, false);
        // While the player is still a dragon, respawning keeps growth 50 and sends no packets.
        handler(player).setGrowth(player, 50.0D);
        int sent = player.received.size();
        race.onRespawn(new ManasRaceInstance(race), player, false);
        assertEquals(50.0D, handler(player).getGrowth());
        assertEquals(sent, player.received.size());

        // After reverting to human, respawning brings back the forest dragon species of the lesser
        // earth race.
        handler(player).revertToHumanForm(player, false);
        race.onRespawn(new ManasRaceInstance(race), player, false);
        assertEquals(BuiltInDragonSpecies.FOREST_DRAGON, handler(player).speciesKey());
    }

    @Test
    void leavingTheDragonFamilyRevertsToHumanAndSyncs() {
        ServerPlayer player = TestGame.player("Leaver");
        ManasRace greater = TDCRaces.greater(DragonElement.FIRE).get();
        ModList.get().setLoaded("bettercombat", true);
        try {
            // Moving from greater to elder stays within the dragon family, so the player remains a
            // dragon with attacks disabled.
            RaceStorage.setRace(player, greater, false);
            RaceStorage.setRace(player, TDCRaces.elder(DragonElement.FIRE).get(), true);
            assertTrue(handler(player).isDragon() && CombatFlags.areAttacksDisabled(player));

            // Clearing the packet list makes the revert sync the first packet, and it carries an
            // empty species.
            player.received.clear();
            RaceStorage.setRace(player, HUMAN, false);
        } finally {
            ModList.get().setLoaded("bettercombat", false);
        }
        assertFalse(handler(player).isDragon());
        // Leaving reverts the player to human with growth -1, removes the reach modifier and
        // clears the Better Combat flag that was set while the mod counted as loaded.
        assertEquals(-1.0D, handler(player).getGrowth());
        assertEquals("", ((SyncComplete) player.received.get(0)).nbt().getString("species"));
        assertEquals(0.0D, reach(player));
        assertFalse(CombatFlags.areAttacksDisabled(player));

        // A dragonborn that leaves loses its scale reduction as well.
        RaceStorage.setRace(player, greater, false);
        handler(player).setStage(DragonStages.adult);
        greater.onActivateAbility(new ManasRaceInstance(greater), player);
        assertTrue(scale(player) != null);
        RaceStorage.setRace(player, HUMAN, false);
        assertNull(scale(player));
    }

    @Test
    void firstRaceAndNonPlayersAreLeftAlone() {
        ServerPlayer player = TestGame.player("Newcomer");
        // A player made a sea dragon directly, with no earlier race, keeps that form when given
        // the human race.
        handler(player).setSpecies(player, holder(player, BuiltInDragonSpecies.SEA_DRAGON), false);
        RaceStorage.setRace(player, HUMAN, false);
        assertTrue(handler(player).isDragon());

        // A non-player entity also keeps its dragon state when it moves from a dragon race to the
        // human one.
        LivingEntity wyvern = new LivingEntity(player.level(), "Wyvern");
        RaceStorage.setRace(wyvern, TDCRaces.greater(DragonElement.FIRE).get(), false);
        handler(wyvern).setSpecies(null, holder(player, BuiltInDragonSpecies.CAVE_DRAGON), false);
        RaceStorage.setRace(wyvern, HUMAN, false);
        assertTrue(handler(wyvern).isDragon());
    }
}
