// Example launch: plays the loader and the game for the mod (a stand-in host), then prints what got registered.
package launch;

import java.nio.file.Path;
import java.util.List;

import com.melrilin.DragonSurvivalTensuraCompat;
import com.mojang.brigadier.CommandDispatcher;

import io.github.manasmods.manascore.race.impl.RaceRegistry;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public final class Launch {
    /** The server's command dispatcher. */
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    private static final List<String> LOADED_MODS =
            List.of("minecraft", "neoforge", "dragonsurvival", "dragonborn_lib", "tensura", "manascore", "melrilin");

    /** The loader's part up to the mod's constructor: game dir, side, loaded mods; returns the mod bus. */
    public static IEventBus construct(Path gameDir, Dist dist) {
        System.setProperty("fml.gameDir", gameDir.toString());
        FMLLoader.dist = dist;
        LOADED_MODS.forEach(mod -> ModList.get().setLoaded(mod, true));
        IEventBus modBus = BusBuilder.builder().build();
        new DragonSurvivalTensuraCompat(modBus);
        return modBus;
    }

    /** The loader's and the game's part after construction; returns the NeoForge registry entries. */
    public static List<ResourceLocation> start(IEventBus modBus) {
        List<ResourceLocation> registered = modBus.post(new RegisterEvent()).registered;
        RaceRegistry.RACES.registerAll();
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        return registered;
    }

    /** Arguments: the game dir (default the working directory), then client or server (default client). */
    public static void main(String[] args) {
        Configurator.setRootLevel(Level.INFO);
        Path gameDir = Path.of(args.length > 0 ? args[0] : "");
        Dist dist = args.length > 1 && args[1].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        List<ResourceLocation> registered = start(construct(gameDir, dist));
        System.out.println("Side: " + dist);
        System.out.println("Races: " + RaceRegistry.RACES.getIds());
        System.out.println("Payloads: " + PayloadRegistrar.serverboundTypes());
        System.out.println("Commands: " + COMMANDS.getCommandNames());
        System.out.println("Attachments: " + registered);
    }

    private Launch() {}
}
