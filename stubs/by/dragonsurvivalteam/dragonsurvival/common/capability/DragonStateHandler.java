// Stand-in for Dragon Survival's DragonStateHandler: a player's species, body, stage, growth and skins.
package by.dragonsurvivalteam.dragonsurvival.common.capability;

import java.util.HashMap;
import java.util.Map;

import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.SkinPreset;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStage;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.Lazy;

public class DragonStateHandler {
    /** Tells the renderer to rebuild the body. */
    public boolean refreshBody;
    private Holder<DragonSpecies> species;
    private Holder<DragonBody> body;
    private ResourceKey<DragonStage> stage;
    private double growth;
    private double desiredGrowth;
    private final SkinData skinData = new SkinData();

    public boolean isDragon() {
        return this.species != null;
    }

    public Holder<DragonSpecies> species() {
        return this.species;
    }

    public ResourceKey<DragonSpecies> speciesKey() {
        return this.species == null ? null : this.species.unwrapKey().orElseThrow();
    }

    /** The flag's effect is not modelled. */
    public void setSpecies(Player player, Holder<DragonSpecies> species, boolean flag) {
        this.species = species;
    }

    /** The flag's effect is not modelled. */
    public void revertToHumanForm(Player player, boolean flag) {
        this.species = null;
        this.body = null;
    }

    public Holder<DragonBody> body() {
        return this.body;
    }

    public void setBody(Player player, Holder<DragonBody> body) {
        this.body = body;
    }

    public ResourceKey<DragonStage> stageKey() {
        return this.stage;
    }

    public void setStage(ResourceKey<DragonStage> stage) {
        this.stage = stage;
    }

    public double getGrowth() {
        return this.growth;
    }

    /**
     * Stores the growth exactly as passed, with no clamping and no change to the stage. The growth
     * test relies on this when it reads back 12.5 and 30.0.
     */
    public void setGrowth(Player player, double growth) {
        this.growth = growth;
    }

    public double getDesiredGrowth() {
        return this.desiredGrowth;
    }

    public void setDesiredGrowth(Player player, double desiredGrowth) {
        this.desiredGrowth = desiredGrowth;
    }

    public SkinData getSkinData() {
        return this.skinData;
    }

    public void setSkinPresetForType(ResourceKey<DragonSpecies> species, SkinPreset preset) {
        this.skinData.skinPresets.get().put(species, preset);
    }

    public void recompileCurrentSkin() {
        this.skinData.recompileSkin = true;
    }

    public CompoundTag serializeNBT(RegistryAccess registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("species", this.species == null ? "" : this.speciesKey().location().toString());
        tag.putString("body", this.body == null ? "" : this.body.unwrapKey().orElseThrow().location().toString());
        tag.putDouble("growth", this.growth);
        return tag;
    }

    public static class SkinData {
        public final Lazy<Map<ResourceKey<DragonSpecies>, SkinPreset>> skinPresets = Lazy.of(HashMap::new);
        /** Set when the current skin must be rebuilt. */
        public boolean recompileSkin;
    }
}
