// Stand-in for Tensura's RaceConfig: Default is the stat block Tensura reads from each race.
package io.github.manasmods.tensura.config.race;

public final class RaceConfig {
    /** Tensura's values for a race that sets none of its own. */
    public static class Default {
        public double getMinAura() { return 0.0D; }
        public double getMaxAura() { return 0.0D; }
        public double getMinMagicule() { return 0.0D; }
        public double getMaxMagicule() { return 0.0D; }
        public double getSize() { return 0.0D; }
        public double getMaxHealth() { return 0.0D; }
        public double getMaxSpiritualHealth() { return 0.0D; }
        public double getAttack() { return 0.0D; }
        public double getAttackSpeed() { return 0.0D; }
        public double getKnockbackResistance() { return 0.0D; }
        public double getMovementSpeed() { return 0.0D; }
        public double getSwimSpeed() { return 0.0D; }
    }

    private RaceConfig() {}
}
