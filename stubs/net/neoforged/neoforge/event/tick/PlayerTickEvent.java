// Stand-in for NeoForge's PlayerTickEvent: only the type Dragon Survival's mana tick listens to.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class PlayerTickEvent extends Event {
    public static class Post extends PlayerTickEvent {
    }
}
