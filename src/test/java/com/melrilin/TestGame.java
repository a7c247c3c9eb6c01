/*
 * Builds the game the tests run in. Boot constructs and starts the mod; registries creates a
 * registry set with three bodies, the three built-in species and one dragonborn species per
 * element; player wraps a new server around a new registry set. The handler and holder helpers
 * read the Dragon Survival state attachment and resolve registry entries through the player's own
 * registries. A species or body key therefore only resolves on a player whose registries were
 * built here.
 */
package com.melrilin;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.BuiltInDragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;

import com.melrilin.race.DragonElement;

import hu.zoldleo.dragonborn.Dragonborn;

import java.nio.file.Path;
import java.util.Set;

import launch.Launch;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;

/** The game a test runs in: the booted mod, and the species and bodies the host defines. */
public final class TestGame {
    /**
     * Body keys use the dragonsurvival namespace, so their ids print as dragonsurvival:center and
     * so on, the string form the preferred-body attachment is checked against.
     */
    public static final ResourceKey<DragonBody> CENTER = body("center");
    public static final ResourceKey<DragonBody> LUNAR = body("lunar");
    public static final ResourceKey<DragonBody> DRAGONBORN = body("dragonborn");

    public static void boot(Path gameDir, Dist dist) {
        // Construct must run before start, because start takes the mod bus that construct returns;
        // BootTest shows registered objects only resolve after start.
        Launch.start(Launch.construct(gameDir, dist));
    }

    /** Dragon Survival's three species (center and lunar bodies) and the three dragonborn ones (tagged). */
    public static RegistryAccess registries() {
        RegistryAccess registries = new RegistryAccess();
        for (ResourceKey<DragonBody> body : Set.of(CENTER, LUNAR, DRAGONBORN)) {
            registries.register(body, new DragonBody());
        }
        // Built-in species accept only the center and lunar bodies, so a dragonborn body is not
        // valid for them.
        registries.register(BuiltInDragonSpecies.CAVE_DRAGON, new DragonSpecies(Set.of(CENTER, LUNAR)));
        registries.register(BuiltInDragonSpecies.SEA_DRAGON, new DragonSpecies(Set.of(CENTER, LUNAR)));
        registries.register(BuiltInDragonSpecies.FOREST_DRAGON, new DragonSpecies(Set.of(CENTER, LUNAR)));
        for (DragonElement element : DragonElement.values()) {
            // Each element's dragonborn species accepts only the dragonborn body and is registered
            // with the Dragonborn species tag as its third argument.
            registries.register(element.dragonbornSpecies(), new DragonSpecies(Set.of(DRAGONBORN)), Dragonborn.DRAGONBORN_SPECIES);
        }
        return registries;
    }

    public static ServerPlayer player(String name) {
        // Every call builds a new server and registry set, so two players made here share no
        // server, pending tasks or registries.
        return new ServerPlayer(new MinecraftServer(registries()), name);
    }

    public static DragonStateHandler handler(LivingEntity entity) {
        return entity.getData(DSDataAttachments.DRAGON_HANDLER);
    }

    public static <T> Holder.Reference<T> holder(Player player, ResourceKey<T> key) {
        // Throws from orElseThrow when the key is missing from the player's registries, for
        // example a species looked up on a player built with an empty RegistryAccess.
        return player.registryAccess().holder(key).orElseThrow();
    }

    private static ResourceKey<DragonBody> body(String path) {
        return ResourceKey.create(DragonBody.REGISTRY, ResourceLocation.fromNamespaceAndPath("dragonsurvival", path));
    }

    private TestGame() {}
}
