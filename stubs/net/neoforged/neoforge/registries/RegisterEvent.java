// Stand-in for NeoForge's RegisterEvent: posted by the host on the mod bus; keeps the ids registered by it.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    public final List<ResourceLocation> registered = new ArrayList<>();
}
