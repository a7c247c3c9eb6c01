// Stand-in for Minecraft's AttributeInstance: a base value plus modifiers kept by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new HashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.defaultValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public AttributeModifier getModifier(ResourceLocation id) {
        return this.modifiers.get(id);
    }

    public void removeModifier(ResourceLocation id) {
        this.modifiers.remove(id);
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        this.modifiers.put(modifier.id(), modifier);
    }

    /** Base plus every modifier: all of them add a value. */
    public double getValue() {
        return this.baseValue + this.modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
