/*
 * Checks the five dragon tiers registered for each element: how they chain, their evolution
 * requirements and weights, their intrinsic skills, and each tier's stats and difficulty. It also
 * runs the growth requirement against a player whose species and growth are set through the test
 * game's handler, then finds that requirement's English lang line. Race lookups are called with
 * null arguments throughout. One game, booted once before any test runs, backs every test.
 */
package com.melrilin.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrilin.TestGame;
import com.melrilin.race.requirement.DragonGrowthRequirement;
import com.melrilin.registry.TDCRaces;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;
import io.github.manasmods.tensura.race.template.EvolutionRequirement;
import io.github.manasmods.tensura.registry.magic.SpiritualMagics;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RaceDefinitionTest {

    @BeforeAll
    static void boot(@TempDir Path gameDir) {
        TestGame.boot(gameDir, Dist.DEDICATED_SERVER);
    }

    @Test
    void everyElementEvolvesYoungToPrimordialWithinItself() {
        for (DragonElement element : DragonElement.values()) {
            // List.of throws on a null element, so a tier whose supplier gives no race fails here
            // instead of later in the loop.
            List<ManasRace> chain = List.of(TDCRaces.young(element).get(), TDCRaces.lesser(element).get(),
                    TDCRaces.greater(element).get(), TDCRaces.elder(element).get(), TDCRaces.primordial(element).get());
            for (int tier = 0; tier < chain.size(); tier++) {
                ManasRace race = chain.get(tier);
                // For the last tier, primordial, next is null, so its default evolution must be
                // null and its next list empty.
                ManasRace next = tier + 1 < chain.size() ? chain.get(tier + 1) : null;
                assertEquals(next, race.getDefaultEvolution(null, null), race + " default");
                assertEquals(next == null ? List.of() : List.of(next), race.getNextEvolutions(null, null), race + " next");
                // The young tier, at index 0, must have no previous evolution; every later tier
                // must list exactly the tier before it.
                assertEquals(tier == 0 ? List.of() : List.of(chain.get(tier - 1)), race.getPreviousEvolutions(null, null), race + " previous");
            }
        }
    }

    @Test
    void requirementsWeighAsWritten() {
        DragonElement fire = DragonElement.FIRE;
        // Keys mix types: EP as a Double, skills as the skill object, growth as a string. The
        // weights of each tier add to 100, for example young with 25,000 EP at 50 and growth 25.0
        // at 50.
        assertEquals(Map.of(25_000.0D, 50F, "growth 25.0", 50F), requirements(TDCRaces.young(fire).get()));
        assertEquals(Map.of(100_000.0D, 50F, "growth 40.0", 50F), requirements(TDCRaces.lesser(fire).get()));
        assertEquals(Map.of(400_000.0D, 60F, fire.transformSkill(), 40F), requirements(TDCRaces.greater(fire).get()));
        assertEquals(Map.of(2_000_000.0D, 60F, fire.magicTransformSkill(), 40F), requirements(TDCRaces.elder(fire).get()));
        // Primordial is the last tier and asks for nothing.
        assertEquals(Map.of(), requirements(TDCRaces.primordial(fire).get()));
    }

    /** Each requirement by what it asks (EP, skill or growth), with its weight. */
    private static Map<Object, Float> requirements(ManasRace race) {
        // A growth requirement keys as "growth " plus its component's first argument, so
        // DragonGrowthRequirement(25.0D) becomes "growth 25.0". Two requirements asking the same
        // value share a key, and only the later weight would remain.
        Map<Object, Float> byValue = new HashMap<>();
        ((DefaultRace) race).getEvolutionRequirements(null, null).forEach((requirement, weight) -> byValue.put(
                requirement instanceof EvolutionRequirement.EPRequirement ep ? ep.requiredEP
                        : requirement instanceof EvolutionRequirement.AbilityRequirement ability ? ability.skill
                        : "growth " + requirement.getRequirementComponent(null, null).args().get(0), weight));
        return byValue;
    }

    @Test
    void intrinsicSkillsGrowWithTheTierAndFollowTheElement() {
        List<ManasSkill> youngWater = TDCRaces.young(DragonElement.WATER).get().getIntrinsicSkills(null, null);
        // List equality also checks order, so the element's breath, propulsion and magic must
        // follow the three shared dragon skills in exactly this order.
        assertEquals(List.of(IntrinsicSkills.DRAGON_EYE.get(), IntrinsicSkills.DRAGON_EAR.get(), IntrinsicSkills.DRAGON_SKIN.get(),
                IntrinsicSkills.THUNDER_BREATH.get(), CommonSkills.HYDRAULIC_PROPULSION.get(), SpiritualMagics.WATER.get()), youngWater);

        // Skill counts per tier run 6, 8, 13, 18 and 21, from young to primordial.
        assertEquals(8, TDCRaces.lesser(DragonElement.EARTH).get().getIntrinsicSkills(null, null).size());
        assertEquals(13, TDCRaces.greater(DragonElement.EARTH).get().getIntrinsicSkills(null, null).size());

        List<ManasSkill> elderFire = TDCRaces.elder(DragonElement.FIRE).get().getIntrinsicSkills(null, null);
        assertEquals(18, elderFire.size());
        // Indexes 16 and 17 are the last two of the elder's 18 skills, so the fire magics are
        // appended after the shared ones.
        assertEquals(List.of(SpiritualMagics.FLARE_CIRCLE.get(), SpiritualMagics.HELLFIRE.get()), elderFire.subList(16, 18));
        // Flame nullification first appears at primordial, where the containsAll check below
        // expects it.
        assertFalse(elderFire.contains(ResistanceSkills.FLAME_ATTACK_NULLIFICATION.get()));

        DefaultRace primordialFire = (DefaultRace) TDCRaces.primordial(DragonElement.FIRE).get();
        List<ManasSkill> primordial = primordialFire.getIntrinsicSkills(null, null);
        assertEquals(21, primordial.size());
        assertTrue(primordial.containsAll(List.of(IntrinsicSkills.TITANIFICATION.get(), ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get(),
                SpiritualMagics.HELLFIRE.get(), ResistanceSkills.FLAME_ATTACK_NULLIFICATION.get())));
        // Primordial must show exactly the skills it grants, with no extra or hidden entries.
        assertEquals(primordial, primordialFire.getRenderingIntrinsicSkills(null, null));
    }

    @Test
    void eachTierGivesTensuraItsStatBlockAndDifficulty() {
        // tier: difficulty, size, max health, max spiritual health, min magicule, max magicule, attack, movement
        Map<ManasRace, List<Object>> expected = Map.of(
                TDCRaces.young(DragonElement.FIRE).get(), List.of(ManasRace.Difficulty.HARD, 0.3, 40.0, 160.0, 8_000.0, 15_000.0, 1.5, 0.02),
                TDCRaces.lesser(DragonElement.FIRE).get(), List.of(ManasRace.Difficulty.EXTREME, 0.7, 120.0, 540.0, 50_000.0, 90_000.0, 2.5, 0.025),
                TDCRaces.greater(DragonElement.FIRE).get(), List.of(ManasRace.Difficulty.EXTREME, 1.2, 280.0, 1_400.0, 200_000.0, 350_000.0, 4.0, 0.03),
                TDCRaces.elder(DragonElement.FIRE).get(), List.of(ManasRace.Difficulty.EXTREME, 2.4, 600.0, 3_600.0, 700_000.0, 1_200_000.0, 6.0, 0.035),
                TDCRaces.primordial(DragonElement.FIRE).get(), List.of(ManasRace.Difficulty.EXTREME, 5.0, 1_200.0, 7_800.0, 3_000_000.0, 5_000_000.0, 10.0, 0.045));
        // Map.of has no fixed iteration order, so the race's string in the message tells which
        // tier failed.
        expected.forEach((race, stats) -> {
            RaceConfig.Default config = ((DefaultRace) race).getDefaultConfig();
            // Values are compared as boxed objects with exact equality, so 0.02 must come back as
            // that same double, not one that merely rounds to it.
            assertEquals(stats, List.of(race.getDifficulty(), config.getSize(), config.getMaxHealth(), config.getMaxSpiritualHealth(),
                    config.getMinMagicule(), config.getMaxMagicule(), config.getAttack(), config.getMovementSpeed()), race.toString());
            // Aura bounds equal the magicule bounds, for example 8,000 to 15,000 for the young
            // tier.
            assertEquals(config.getMinMagicule(), config.getMinAura());
            assertEquals(config.getMaxMagicule(), config.getMaxAura());
        });
    }

    @Test
    void growthRequirementIsGrowthOverRequiredForDragonsOnly() throws IOException {
        DragonGrowthRequirement requirement = new DragonGrowthRequirement(25.0D);
        ServerPlayer player = TestGame.player("Grower");
        // A player with no dragon species scores 0 whatever their growth.
        assertEquals(0.0F, requirement.getProgress(null, player));

        // The fire element's true dragon species is needed before growth counts toward the
        // requirement.
        TestGame.handler(player).setSpecies(player, TestGame.holder(player, DragonElement.FIRE.trueDragonSpecies()), false);
        TestGame.handler(player).setGrowth(player, 12.5D);
        // Progress is growth divided by required growth: 12.5 / 25.0 = 0.5, and 30.0 / 25.0 = 1.2,
        // which is not capped at 1.
        assertEquals(0.5F, requirement.getProgress(null, player));
        TestGame.handler(player).setGrowth(player, 30.0D);
        assertEquals(1.2F, requirement.getProgress(null, player));

        // An entity that is not a player scores 0.
        assertEquals(0.0F, requirement.getProgress(null, new LivingEntity(player.level(), "Pig")));

        Component text = requirement.getRequirementComponent(null, player);
        // The component's single argument is the required growth.
        assertEquals(List.of(25.0D), text.args());
        // getResourceAsStream gives null if the lang file is missing from the classpath, and
        // readAllBytes then throws.
        try (InputStream lang = getClass().getResourceAsStream("/assets/melrilin/lang/en_us.json")) {
            String json = new String(lang.readAllBytes(), StandardCharsets.UTF_8);
            // Takes the first lang line that holds the component's string in quotes; orElseThrow
            // fails the test if no such line exists.
            String line = json.lines().filter(l -> l.contains("\"" + text.getString() + "\"")).findFirst().orElseThrow();
            // A limit of -1 keeps trailing empty pieces, so a value ending in %s still counts.
            // Exactly one placeholder must match the single argument.
            assertEquals(1, line.split("%s", -1).length - 1);
        }
    }
}
