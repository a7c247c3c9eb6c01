// Stand-in for Tensura's IExistence: an entity's magicule and spiritual health.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
    double getMagicule();

    void setMagicule(double magicule);

    double getSpiritualHealth();

    void setSpiritualHealth(double spiritualHealth);

    /** Marks the data as changed, to be synced to the client. */
    void markDirty();
}
