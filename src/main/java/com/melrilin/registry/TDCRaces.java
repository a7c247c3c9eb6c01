/*
 * Builds and registers every dragon race as one registry entry per tier and element, keeping the
 * suppliers in a per-tier EnumMap that the lookup methods read. The five maps are filled as static
 * fields in declaration order the first time the class is initialized, so registration happens at
 * that point. Each supplier constructs its race only when the registry invokes it.
 */
package com.melrilin.registry;

import com.melrilin.Constants;
import com.melrilin.race.DragonElement;
import com.melrilin.race.ElderDragonRace;
import com.melrilin.race.GreaterDragonRace;
import com.melrilin.race.LesserDragonRace;
import com.melrilin.race.PrimordialDragonRace;
import com.melrilin.race.YoungDragonRace;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.impl.RaceRegistry;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** The dragon-race registry objects, one per tier and element. */
public class TDCRaces {

    private static final Map<DragonElement, RegistrySupplier<ManasRace>> YOUNG = tier("young", YoungDragonRace::new);
    private static final Map<DragonElement, RegistrySupplier<ManasRace>> LESSER = tier("lesser", LesserDragonRace::new);
    private static final Map<DragonElement, RegistrySupplier<ManasRace>> GREATER = tier("greater", GreaterDragonRace::new);
    private static final Map<DragonElement, RegistrySupplier<ManasRace>> ELDER = tier("elder", ElderDragonRace::new);
    private static final Map<DragonElement, RegistrySupplier<ManasRace>> PRIMORDIAL = tier("primordial", PrimordialDragonRace::new);

    /**
     * Returns null only for a null element, since tier puts an entry in for every enum constant.
     */
    public static RegistrySupplier<ManasRace> young(DragonElement element) { return YOUNG.get(element); }
    public static RegistrySupplier<ManasRace> lesser(DragonElement element) { return LESSER.get(element); }
    public static RegistrySupplier<ManasRace> greater(DragonElement element) { return GREATER.get(element); }
    public static RegistrySupplier<ManasRace> elder(DragonElement element) { return ELDER.get(element); }
    public static RegistrySupplier<ManasRace> primordial(DragonElement element) { return PRIMORDIAL.get(element); }

    // Registers "<tier>_<element>_dragon" for every element
    private static Map<DragonElement, RegistrySupplier<ManasRace>> tier(String tierName,
                                                                         Function<DragonElement, ManasRace> factory) {
        Map<DragonElement, RegistrySupplier<ManasRace>> map = new EnumMap<>(DragonElement.class);
        for (DragonElement element : DragonElement.values()) {
            String name = tierName + "_" + element.path() + "_dragon";
            // The enhanced-for variable is fresh on each pass, so every lambda captures its own
            // element; for tier "elder" and an element whose path() is "water", the name is
            // "elder_water_dragon".
            map.put(element, register(name, () -> factory.apply(element)));
        }
        return map;
    }

    private static <E extends ManasRace> RegistrySupplier<E> register(String name, Supplier<E> supplier) {
        return RaceRegistry.RACES.register(Constants.id(name), supplier);
    }

    /**
     * Calling this empty method forces class initialization, which runs every registration held in
     * the static fields.
     */
    public static void init() {}
}
