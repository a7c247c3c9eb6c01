// Stand-in for Dragon Survival's MagicData: ability data kept per species, read and written for the current one.
package by.dragonsurvivalteam.dragonsurvival.registry.attachments;

import java.util.HashMap;
import java.util.Map;

import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps each species' ability data only as a copied tag, with none of Dragon Survival's ability
 * parsing. Writing a tag and reading it back for the same species returns an equal tag.
 */
public class MagicData {
    private final Map<ResourceKey<DragonSpecies>, CompoundTag> abilities = new HashMap<>();
    private ResourceKey<DragonSpecies> currentSpecies;

    public static MagicData getData(Player player) {
        return player.getData(DSDataAttachments.MAGIC);
    }

    public void setCurrentSpecies(Player player, ResourceKey<DragonSpecies> species) {
        this.currentSpecies = species;
    }

    public CompoundTag serializeNBTForCurrentSpecies(RegistryAccess registries) {
        return this.abilities.getOrDefault(this.currentSpecies, new CompoundTag()).copy();
    }

    public void deserializeNBTForCurrentSpecies(RegistryAccess registries, CompoundTag tag) {
        this.abilities.put(this.currentSpecies, tag.copy());
    }
}
