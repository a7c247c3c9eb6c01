// Stand-in for Minecraft's CommandSourceStack: who runs a command (an entity, or null for the console) and what it is told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    public final List<Component> messages = new ArrayList<>();
    private final Entity entity;

    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public void sendFailure(Component message) {
        this.messages.add(message);
    }
}
