// Stand-in for Tensura's TensuraStorages: the existence data attached to each entity.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class TensuraStorages {
    private static final AttachmentType<IExistence> EXISTENCE = AttachmentType.<IExistence>builder(Existence::new).build();

    public static IExistence getExistenceFrom(LivingEntity entity) {
        return entity.getData(EXISTENCE);
    }

    private static final class Existence implements IExistence {
        private double magicule;
        private double spiritualHealth;

        @Override
        public double getMagicule() {
            return this.magicule;
        }

        @Override
        public void setMagicule(double magicule) {
            this.magicule = magicule;
        }

        @Override
        public double getSpiritualHealth() {
            return this.spiritualHealth;
        }

        @Override
        public void setSpiritualHealth(double spiritualHealth) {
            this.spiritualHealth = spiritualHealth;
        }

        /** Syncing to the client is not modelled. */
        @Override
        public void markDirty() {
        }
    }

    private TensuraStorages() {}
}
