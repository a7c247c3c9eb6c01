/*
 * Immutable holder of twelve numeric race stats, set once through the constructor and read back
 * through getters; each dragon tier class builds one with its own numbers and hands it to its
 * superclass constructor. Only getSize is marked as overriding a RaceConfig.Default method.
 */
package com.melrilin.race;

import io.github.manasmods.tensura.config.race.RaceConfig;

/** The common stat block every dragon tier needs. */
public class DragonRaceStats extends RaceConfig.Default {
    private final double minAura;
    private final double maxAura;
    private final double minMagicule;
    private final double maxMagicule;
    private final double size;
    private final double maxHealth;
    private final double maxSpiritualHealth;
    private final double attack;
    private final double attackSpeed;
    private final double knockbackResistance;
    private final double movementSpeed;
    private final double swimSpeed;

    /**
     * All twelve parameters are doubles taken by position, so swapping two still compiles;
     * ElderDragonRace, for instance, passes 2.4 as size and 600 as maxHealth. Values are stored
     * unchanged with no range checks, so callers keep each min at or below its max.
     */
    public DragonRaceStats(double minAura, double maxAura, double minMagicule, double maxMagicule, double size,
                           double maxHealth, double maxSpiritualHealth, double attack, double attackSpeed,
                           double knockbackResistance, double movementSpeed, double swimSpeed) {
        this.minAura = minAura;
        this.maxAura = maxAura;
        this.minMagicule = minMagicule;
        this.maxMagicule = maxMagicule;
        this.size = size;
        this.maxHealth = maxHealth;
        this.maxSpiritualHealth = maxSpiritualHealth;
        this.attack = attack;
        this.attackSpeed = attackSpeed;
        this.knockbackResistance = knockbackResistance;
        this.movementSpeed = movementSpeed;
        this.swimSpeed = swimSpeed;
    }

    public double getMinAura() { return this.minAura; }
    public double getMaxAura() { return this.maxAura; }
    public double getMinMagicule() { return this.minMagicule; }
    public double getMaxMagicule() { return this.maxMagicule; }
    @Override
    public double getSize() { return this.size; }
    public double getMaxHealth() { return this.maxHealth; }
    public double getMaxSpiritualHealth() { return this.maxSpiritualHealth; }
    public double getAttack() { return this.attack; }
    public double getAttackSpeed() { return this.attackSpeed; }
    public double getKnockbackResistance() { return this.knockbackResistance; }
    public double getMovementSpeed() { return this.movementSpeed; }
    public double getSwimSpeed() { return this.swimSpeed; }
}
