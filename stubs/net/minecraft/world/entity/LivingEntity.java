// Stand-in for Minecraft's LivingEntity: attributes, effects and health.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Set<MobEffect> effects = new HashSet<>();
    private float health;

    public LivingEntity(Level level, String name) {
        super(level, name);
        this.health = this.getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // This stub creates an instance for any attribute, unlike the game, which returns null for
        // one the entity lacks.
        return this.attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) {
        return this.getAttribute(attribute).getValue();
    }

    public boolean addEffect(MobEffect effect) {
        return this.effects.add(effect);
    }

    public boolean hasEffect(MobEffect effect) {
        return this.effects.contains(effect);
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }
}
