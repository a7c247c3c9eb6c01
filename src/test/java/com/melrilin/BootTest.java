/*
 * Boots the mod as a dedicated server in a temporary game directory and checks what exists before
 * and after Launch.start. Construction alone leaves the attachment and race suppliers unresolved.
 * Start then registers the preferred-body attachment, fifteen dragon races, one serverbound
 * payload and the dragon-customize command. A final client tick shows that no client listener ran.
 */
package com.melrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrilin.attachment.TDCAttachments;
import com.melrilin.network.SavePreferredBodyRequest;
import com.melrilin.race.DragonElement;
import com.melrilin.race.ElderDragonRace;
import com.melrilin.race.GreaterDragonRace;
import com.melrilin.race.LesserDragonRace;
import com.melrilin.race.PrimordialDragonRace;
import com.melrilin.race.YoungDragonRace;
import com.melrilin.registry.TDCRaces;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.impl.RaceRegistry;
import io.github.manasmods.tensura.config.client.HudConfig;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import launch.Launch;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BootTest {

    @Test
    void dedicatedServerBootRegistersRacesAttachmentPayloadAndCommandButNoClientHandlers(@TempDir Path gameDir) {
        IEventBus modBus = Launch.construct(gameDir, Dist.DEDICATED_SERVER);
        // Before Launch.start, reading the attachment or a race supplier throws
        // IllegalStateException, so these suppliers only resolve once registration has run.
        assertThrows(IllegalStateException.class, TDCAttachments.PREFERRED_DRAGON_BODY::get);
        assertThrows(IllegalStateException.class, () -> TDCRaces.young(DragonElement.FIRE).get());

        // Launch.start is expected to return exactly one id, the preferred-body attachment's.
        // After it, that attachment's default value is an empty string, meaning no body has been
        // saved yet.
        assertEquals(List.of(Constants.id("preferred_dragon_body")), Launch.start(modBus));
        assertEquals("", TDCAttachments.PREFERRED_DRAGON_BODY.get().createDefault());

        Set<ManasRace> races = new HashSet<>();
        Set<ResourceLocation> ids = new HashSet<>();
        for (DragonElement element : DragonElement.values()) {
            assertTrue(TDCRaces.young(element).get() instanceof YoungDragonRace);
            assertTrue(TDCRaces.lesser(element).get() instanceof LesserDragonRace);
            assertTrue(TDCRaces.greater(element).get() instanceof GreaterDragonRace);
            assertTrue(TDCRaces.elder(element).get() instanceof ElderDragonRace);
            assertTrue(TDCRaces.primordial(element).get() instanceof PrimordialDragonRace);
            // Expected race ids follow the pattern tier_element_dragon, for example
            // young_fire_dragon, built through Constants.id the same way the registry names them.
            for (String tier : List.of("young", "lesser", "greater", "elder", "primordial")) {
                ids.add(Constants.id(tier + "_" + element.path() + "_dragon"));
            }
            races.addAll(List.of(TDCRaces.young(element).get(), TDCRaces.lesser(element).get(),
                    TDCRaces.greater(element).get(), TDCRaces.elder(element).get(), TDCRaces.primordial(element).get()));
        }
        // Five tiers for each element give fifteen distinct race objects, so no tier or element
        // shares an instance. The registry must also hold exactly these ids and no others.
        assertEquals(15, races.size());
        assertEquals(ids, RaceRegistry.RACES.getIds());

        // The only serverbound payload type registered is the preferred-body save request.
        assertEquals(Set.of(SavePreferredBodyRequest.TYPE), PayloadRegistrar.serverboundTypes());
        assertTrue(Launch.COMMANDS.getCommandNames().contains("dragon-customize"));

        // A dedicated server registers no client listener: a client tick leaves Tensura's HUD config alone.
        Minecraft.getInstance().tick();
        assertTrue(ConfigRegistry.getConfig(HudConfig.class).status.render);
    }
}
