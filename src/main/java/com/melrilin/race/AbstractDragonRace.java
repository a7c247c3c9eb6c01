/*
 * Provides the shared behaviour of dragon-type Tensura races that turn the player into a
 * DragonSurvival dragon when the race is set and keep that form across respawns. Setting the race
 * resolves a species, raises growth to a per-race minimum, adjusts reach, scale and Better Combat
 * attacks for that species, syncs the client and opens the dragon editor. Races that enable
 * polymorphing can toggle between a true-dragon and a dragonborn species with the race ability,
 * carrying skin layers and ability data across and restoring a saved body afterwards. A static
 * per-player map guards each ability press so one press toggles only once.
 */
package com.melrilin.race;

import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.SkinLayer;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.loader.DragonPartLoader;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.DragonPart;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.DragonStageCustomization;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.LayerSettings;
import by.dragonsurvivalteam.dragonsurvival.client.skin_editor_system.objects.SkinPreset;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;
import by.dragonsurvivalteam.dragonsurvival.network.container.OpenDragonEditor;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.DSDataAttachments;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MagicData;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.DragonSpecies;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.body.DragonBody;
import by.dragonsurvivalteam.dragonsurvival.registry.dragon.stage.DragonStage;
import by.dragonsurvivalteam.dragonsurvival.util.ResourceHelper;

import com.melrilin.Constants;
import com.melrilin.attachment.TDCAttachments;
import com.melrilin.util.DragonSyncUtils;

import hu.zoldleo.dragonborn.Dragonborn;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.config.race.RaceConfig;
import io.github.manasmods.tensura.race.template.DefaultRace;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.bettercombat.api.CombatFlags;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.Lazy;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclasses supply the growth and dragonborn height targets and opt into polymorphing; the
 * element decides which two species keys apply.
 */
public abstract class AbstractDragonRace extends DefaultRace implements IDragonCompatRace {

    private static final Logger LOG =
            LogManager.getLogger(Constants.MOD_ID);

    // Guards against toggling the form more than once while the ability key stays held.
    private static final Map<UUID, Boolean> ALREADY_TOGGLED_THIS_PRESS = new HashMap<>();

    /**
     * Source of both species keys used here: trueDragonSpecies for the default form and
     * dragonbornSpecies for the polymorphed form.
     */
    protected final DragonElement element;

    /**
     * Returned as the race's default config; its getSize value also feeds the reach and scale
     * maths in applyDragonbornReachBoost.
     */
    private final RaceConfig.Default stats;

    /**
     * Both fields are assigned before applyDefaultAttributeModifiers runs, so anything that method
     * reads from them is already set.
     */
    protected AbstractDragonRace(ManasRace.Difficulty difficulty, DragonElement element,
                                 RaceConfig.Default stats) {
        super(difficulty);
        this.element = element;
        this.stats = stats;

        this.applyDefaultAttributeModifiers();
    }

    public RaceConfig.Default getDefaultConfig() {
        return this.stats;
    }

    /**
     * Used on race set, on respawn and when a non-dragon activates the ability, so every entry
     * path starts in the true-dragon form.
     */
    protected ResourceKey<DragonSpecies> initialSpecies() {
        return this.element.trueDragonSpecies();
    }

    /**
     * Minimum growth; applySpecies only raises growth to this value and never lowers a larger one.
     */
    protected abstract double growthTarget();

    /**
     * Height in blocks the dragonborn form should reach; 1.8 is used as the normal player height
     * when turning it into reach and scale.
     */
    protected abstract double dragonbornTargetHeight();

    /**
     * Defaults to false, which makes canActivateAbility, onHeldAbility and onActivateAbility do
     * nothing for races that don't override it.
     */
    protected boolean supportsDragonbornPolymorph() {
        return false;
    }

    /**
     * The ability can be activated only if this race supports polymorphing and the parent race
     * allows it.
     */
    @Override
    public boolean canActivateAbility(ManasRaceInstance instance, LivingEntity entity) {
        return this.supportsDragonbornPolymorph() && super.canActivateAbility(instance, entity);
    }

    /**
     * Returns true only when this race supports polymorphing; no state is changed while the key is
     * held.
     */
    public boolean onHeldAbility(ManasRaceInstance instance, LivingEntity entity, int heldTicks) {
        return this.supportsDragonbornPolymorph();
    }

    /**
     * Species is applied with an immediate sync first, so the body restore and the editor packet
     * act on a player already in the initial form.
     */
    @Override
    public void onRaceSet(ManasRaceInstance instance, LivingEntity living) {
        super.onRaceSet(instance, living);

        LOG.info("[{}] onRaceSet fired for {} -> attempting species {} at growth {}",
                Constants.MOD_ID,
                living == null ? "null" : living.getName().getString(),
                this.initialSpecies(),
                this.growthTarget());

        if (living instanceof Player player) {
            this.applySpecies(player, this.initialSpecies());

            // Body restore and the editor packet need a server player, so on the client side only
            // the species change happens.
            if (player instanceof ServerPlayer serverPlayer) {
                this.restorePreferredBodyIfEnteringTrueDragon(serverPlayer, this.initialSpecies());
                this.openDragonEditor(serverPlayer);
            }
        } else {
            LOG.warn("[{}] onRaceSet target was not a Player ({}), skipping DragonSurvival species change.",
                    Constants.MOD_ID, living == null ? "null" : living.getClass());
        }
    }

    /**
     * The editor opens for the initial species, offering the bodies DragonBody.getBodies returns
     * for this player.
     */
    private void openDragonEditor(ServerPlayer player) {
        ResourceKey<DragonSpecies> speciesKey = this.initialSpecies();
        PacketDistributor.sendToPlayer(player,
                new OpenDragonEditor(speciesKey, DragonBody.getBodies(player, true), true));
    }

    /**
     * Clearing the guard entry on release lets the next press toggle again; without it the player
     * could toggle only once.
     */
    @Override
    public void onReleaseAbility(ManasRaceInstance instance, LivingEntity entity, int heldTicks) {
        super.onReleaseAbility(instance, entity, heldTicks);
        if (entity instanceof Player player) {
            ALREADY_TOGGLED_THIS_PRESS.remove(player.getUUID());
        }
    }

    /**
     * Each press flips between the element's true-dragon and dragonborn species; a player who is
     * not a dragon yet is put into the initial species instead of toggling.
     */
    public void onActivateAbility(ManasRaceInstance instance, LivingEntity entity) {
        if (!this.supportsDragonbornPolymorph()) return;
        if (!(entity instanceof Player player)) return;

        // A true entry means this press has already toggled; the entry is set before any work so
        // repeat calls during the same press return here.
        if (Boolean.TRUE.equals(ALREADY_TOGGLED_THIS_PRESS.get(player.getUUID()))) return;
        ALREADY_TOGGLED_THIS_PRESS.put(player.getUUID(), true);

        DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);
        // No handler or no dragon form means there is nothing to toggle from, so the player simply
        // gets the default species with a sync.
        if (handler == null || !handler.isDragon()) {
            this.applySpecies(player, this.initialSpecies());
            return;
        }

        // Species and stage are read before applySpecies changes the handler, because the skin and
        // ability copies need the old keys.
        ResourceKey<DragonSpecies> previousSpecies = handler.speciesKey();
        ResourceKey<DragonStage> previousStage = handler.stageKey();

        // Any dragonborn species counts here, so from that form the target is this element's true
        // dragon; from any other species it is this element's dragonborn form.
        boolean currentlyDragonborn = handler.species().is(Dragonborn.DRAGONBORN_SPECIES);
        ResourceKey<DragonSpecies> target = currentlyDragonborn
                ? this.element.trueDragonSpecies()
                : this.element.dragonbornSpecies();
        // Sync is off so the client gets one update after skin and ability data have also been
        // moved.
        this.applySpecies(player, target, false);

        if (player instanceof ServerPlayer serverPlayer) {
            this.copySkinAcrossForms(serverPlayer, handler, previousSpecies, previousStage, target);
            this.copyAbilityDataAcrossForms(serverPlayer, previousSpecies, target);
            this.syncToClient(serverPlayer, handler);

            // Runs after the sync; it returns at once when the target is the dragonborn form and
            // otherwise schedules its own later sync.
            this.restorePreferredBodyIfEnteringTrueDragon(serverPlayer, target);
        }
    }

    /**
     * MagicData serializes and deserializes only the current species, so the method switches the
     * current species to read and then to write; it leaves the target species current.
     */
    private void copyAbilityDataAcrossForms(ServerPlayer player,
                                            ResourceKey<DragonSpecies> fromSpecies,
                                            ResourceKey<DragonSpecies> toSpecies) {
        MagicData magicData = MagicData.getData(player);

        // Without this switch the save would read whatever species MagicData currently holds, not
        // the form being left.
        magicData.setCurrentSpecies(player, fromSpecies);
        CompoundTag savedAbilityData = magicData.serializeNBTForCurrentSpecies(player.registryAccess());

        // Deserializing after the switch writes the saved tag into the target species' slot,
        // overwriting what that species held.
        magicData.setCurrentSpecies(player, toSpecies);
        magicData.deserializeNBTForCurrentSpecies(player.registryAccess(), savedAbilityData);

        LOG.info("[{}] Copied DragonSurvival ability data from {} to {} for {}.",
                Constants.MOD_ID, fromSpecies, toSpecies, player.getName().getString());
    }

    /**
     * Reapplies the body stored in the PREFERRED_DRAGON_BODY attachment whenever the player enters
     * any form other than this element's dragonborn species.
     */
    private void restorePreferredBodyIfEnteringTrueDragon(ServerPlayer player, ResourceKey<DragonSpecies> target) {
        if (target.equals(this.element.dragonbornSpecies())) return;

        String preferred = player.getData(TDCAttachments.PREFERRED_DRAGON_BODY);
        // A missing or empty saved value means no preference, and the body is left as the species
        // change set it.
        if (preferred == null || preferred.isEmpty()) return;

        // tryParse gives null for a malformed id, which stops here rather than failing later.
        ResourceLocation preferredLocation = ResourceLocation.tryParse(preferred);
        if (preferredLocation == null) return;

        ResourceKey<DragonBody> preferredBodyKey =
                ResourceKey.create(DragonBody.REGISTRY, preferredLocation);

        // Deferred to the next server task so the species change has settled first.
        player.getServer().execute(() -> {
            // The handler is read again inside the task because the form may have changed before
            // it runs; it stops if the player is no longer a dragon or is dragonborn again.
            DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);
            if (handler == null || !handler.isDragon() || handler.species().is(Dragonborn.DRAGONBORN_SPECIES)) {
                return;
            }

            Optional<Holder.Reference<DragonBody>> preferredBodyHolder =
                    ResourceHelper.get(player.registryAccess(), preferredBodyKey);

            if (preferredBodyHolder.isEmpty()) return;
            // A body unknown to the registry, or one the current species does not accept, is
            // ignored and the current body stays.
            if (!handler.species().value().isValidForBody(preferredBodyHolder.get())) return;

            handler.setBody(player, preferredBodyHolder.get());
            LOG.info("[{}] (deferred) Restored saved preferred body {} for {}.",
                    Constants.MOD_ID, preferredBodyKey, player.getName().getString());
            this.syncToClient(player, handler);
        });
    }

    /**
     * Copies wings and per-layer skin settings from the old species and stage preset into the
     * matching stage preset of the new species, keeping only parts the target species defines for
     * each layer.
     */
    private void copySkinAcrossForms(ServerPlayer player, DragonStateHandler handler,
                                     ResourceKey<DragonSpecies> fromSpecies,
                                     ResourceKey<DragonStage> fromStage,
                                     ResourceKey<DragonSpecies> toSpecies) {
        // The target preset is picked by the paired stage; with no pair there is nothing to copy
        // into, so the whole copy is skipped.
        ResourceKey<DragonStage> toStage = DragonStagePairs.corresponding(fromStage);
        if (toStage == null) {
            LOG.warn("[{}] No known corresponding DragonSurvival stage for {} - skipping skin copy.",
                    Constants.MOD_ID, fromStage);
            return;
        }

        // Both species need an existing preset and both stages a customization entry; if any is
        // missing the copy stops without changing the skin.
        Map<ResourceKey<DragonSpecies>, SkinPreset> presets = handler.getSkinData().skinPresets.get();

        SkinPreset fromPreset = presets.get(fromSpecies);
        SkinPreset toPreset = presets.get(toSpecies);

        if (fromPreset == null || toPreset == null) {
            return;
        }

        Lazy<DragonStageCustomization> fromLazy = fromPreset.get(fromStage);
        Lazy<DragonStageCustomization> toLazy = toPreset.get(toStage);

        if (fromLazy == null || toLazy == null) {
            return;
        }

        DragonStageCustomization from = fromLazy.get();
        DragonStageCustomization to = toLazy.get();

        // Wings are copied without any check against the target species' parts.
        to.wings = from.wings;

        // Valid part keys per layer for the target species; a species with no entry gives an empty
        // map, so every non-none source part counts as invalid.
        Map<SkinLayer, Map<String, DragonPart>> validPartsForTarget =
                DragonPartLoader.DRAGON_PARTS
                        .getOrDefault(toSpecies, Map.of());

        int copiedLayers = 0;
        int skippedLayers = 0;
        StringBuilder perLayerLog = new StringBuilder();

        // Each layer ends in one of four outcomes: KEEP, COPY, RESET to a fallback, or SKIP;
        // layers without a source setting are passed over and not counted.
        for (SkinLayer layer : SkinLayer.values()) {
            Lazy<LayerSettings> fromLayerLazy = from.layerSettings.get(layer);
            if (fromLayerLazy == null) continue;

            LayerSettings fromSettings = fromLayerLazy.get();

            Map<String, DragonPart> validParts =
                    validPartsForTarget.getOrDefault(layer, Map.of());

            Lazy<LayerSettings> existingLazy = to.layerSettings.get(layer);
            // Null means the target has no setting for this layer yet, and later checks treat that
            // like an empty layer.
            String existingPartKey = (existingLazy != null) ? existingLazy.get().partKey : null;

            // Example: source EYES is 'none' and target EYES is a valid part, so the target part
            // is kept instead of being blanked.
            boolean sourceIsNone = "none".equals(fromSettings.partKey);
            boolean targetHasSomethingValid = existingPartKey != null
                    && !"none".equals(existingPartKey)
                    && validParts.containsKey(existingPartKey);

            // A 'none' source with no valid target part falls through to the copy below, so the
            // layer becomes 'none' in the target too.
            if (sourceIsNone && targetHasSomethingValid) {
                perLayerLog.append(String.format(
                        "%n    KEEP  %-6s source is 'none', keeping target's existing '%s'",
                        layer, existingPartKey));
                skippedLayers++;
                continue;
            }

            // Only non-none source parts the target species lacks reach here; the target is
            // changed only when its own part is also unknown, or when the layer is EYES and empty.
            if (!sourceIsNone && !validParts.containsKey(fromSettings.partKey)) {
                boolean existingAlsoInvalid = existingPartKey != null
                        && !"none".equals(existingPartKey)
                        && !validParts.containsKey(existingPartKey);
                boolean eyesEmpty = layer == SkinLayer.EYES
                        && (existingPartKey == null || "none".equals(existingPartKey));

                // Only replace the target part when it is unusable as well, or when the eyes would stay empty.
                if (existingAlsoInvalid || eyesEmpty) {
                    // The fallback is whichever key the valid-parts map yields first, and it gets
                    // default colour settings rather than the source's.
                    Optional<String> fallbackPartKey = validParts.keySet().stream().findFirst();

                    if (fallbackPartKey.isPresent()) {
                        LayerSettings fallback = new LayerSettings();
                        fallback.partKey = fallbackPartKey.get();
                        to.layerSettings.put(layer, Lazy.of(() -> fallback));
                        perLayerLog.append(String.format(
                                "%n    RESET %-6s from-part='%s' (invalid) target-was='%s' -> fallback '%s'",
                                layer, fromSettings.partKey, existingPartKey, fallback.partKey));
                    } else {
                        perLayerLog.append(String.format(
                                "%n    SKIP  %-6s from-part='%s' (invalid for target, no fallback available) target-currently='%s'",
                                layer, fromSettings.partKey, existingPartKey));
                    }
                    // Reset and kept layers also add to skippedLayers, so that count covers every
                    // layer not copied.
                    skippedLayers++;
                    continue;
                }

                perLayerLog.append(String.format(
                        "%n    SKIP  %-6s from-part='%s' (invalid for target) target-currently='%s'",
                        layer, fromSettings.partKey, existingPartKey));
                skippedLayers++;
                continue;
            }

            // A fresh LayerSettings object is built so the target preset holds its own copy
            // instead of sharing the source's object.
            LayerSettings copiedSettings = new LayerSettings();
            copiedSettings.partKey = fromSettings.partKey;
            copiedSettings.hue = fromSettings.hue;
            copiedSettings.saturation = fromSettings.saturation;
            copiedSettings.brightness = fromSettings.brightness;
            copiedSettings.isModified = fromSettings.isModified;
            copiedSettings.isGlowing = fromSettings.isGlowing;
            // The wrapped Lazy returns the same object each time, replacing any earlier entry for
            // the layer.
            to.layerSettings.put(layer, Lazy.of(() -> copiedSettings));

            perLayerLog.append(String.format("%n    COPY  %-6s part='%s'", layer, fromSettings.partKey));
            copiedLayers++;
        }

        // toPreset was changed in place; storing it and recompiling makes the handler rebuild the
        // shown skin from the new settings.
        handler.setSkinPresetForType(toSpecies, toPreset);

        handler.recompileCurrentSkin();

        LOG.info("[{}] Copied DragonSurvival skin customization from {}/{} to {}/{} for {}"
                        + " - {} layer(s) copied, {} skipped as invalid for the target body.{}",
                Constants.MOD_ID, fromSpecies, fromStage, toSpecies, toStage,
                player.getName().getString(), copiedLayers, skippedLayers, perLayerLog);
    }

    /**
     * Convenience form that syncs to the client straight away.
     */
    protected void applySpecies(Player player, ResourceKey<DragonSpecies> key) {
        this.applySpecies(player, key, true);
    }

    /**
     * Resolves the species key, sets it, raises growth to growthTarget, applies the species'
     * reach, scale and attack rules and optionally syncs; if the key or handler can't be resolved
     * it logs and changes nothing.
     */
    protected void applySpecies(Player player, ResourceKey<DragonSpecies> key, boolean sync) {
        Optional<Holder.Reference<DragonSpecies>> holder =
                ResourceHelper.get(player.registryAccess(), key);

        if (holder.isEmpty()) {
            LOG.error("[{}] Could not resolve DragonSurvival species {} for player {} - the "
                            + "ds_dragonborn_cave_forest_sea addon may not be loaded, or this ran before "
                            + "the registry was populated. No species change applied.",
                    Constants.MOD_ID, key, player.getName().getString());
            return;
        }

        DragonStateHandler handler = player.getData(DSDataAttachments.DRAGON_HANDLER);

        if (handler == null) {
            LOG.error("[{}] player.getData(DSDataAttachments.DRAGON_HANDLER) returned null for {} - "
                            + "DragonSurvival's data attachment isn't available on this entity.",
                    Constants.MOD_ID, player.getName().getString());
            return;
        }

        LOG.info("[{}] Resolved species {} for {}, calling DragonStateHandler.setSpecies()...",
                Constants.MOD_ID, key, player.getName().getString());

        // setSpecies is called with false as its last argument; growth and attributes are adjusted
        // only after this call.
        handler.setSpecies(player, holder.get(), false);

        double currentGrowth = handler.getGrowth();
        double target = this.growthTarget();
        // Example: growth 0.5 with a target of 1.0 sets both current and desired growth to 1.0;
        // growth 2.0 is left alone.
        if (currentGrowth < target) {
            handler.setGrowth(player, target);
            handler.setDesiredGrowth(player, target);
        }

        // Runs on every species change, so moving to a species that is neither of this element's
        // forms removes the reach and scale modifiers.
        this.applyDragonbornReachBoost(player, key);

        // Callers that sync later pass false, as the ability toggle does.
        if (sync && player instanceof ServerPlayer serverPlayer) {
            this.syncToClient(serverPlayer, handler);
        }

        LOG.info("[{}] setSpecies()/setGrowth()/setDesiredGrowth() done (sync={}). "
                        + "handler.isDragon() is now: {}",
                Constants.MOD_ID, sync, handler.isDragon());
    }

    /**
     * One id is used on both interaction-range attributes, so a single removal by id clears both.
     */
    private static final ResourceLocation REACH_MODIFIER_ID =
            Constants.id("dragonborn_reach_boost");

    private static final ResourceLocation SCALE_MODIFIER_ID =
            Constants.id("dragonborn_scale_reduction");

    /**
     * Sets reach, scale and Better Combat attack state from the given species: dragonborn gets
     * height-derived reach and scale, the true dragon gets size-based reach and no scale modifier,
     * any other species gets neither.
     */
    private void applyDragonbornReachBoost(Player player, ResourceKey<DragonSpecies> currentSpecies) {
        boolean isDragonborn = currentSpecies.equals(this.element.dragonbornSpecies());
        boolean isTrueDragon = currentSpecies.equals(this.element.trueDragonSpecies());

        // Attacks are disabled only in the true-dragon form and turned back on for every other
        // species.
        applyBetterCombatDisable(player, isTrueDragon);

        AttributeInstance entityRange = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        AttributeInstance blockRange = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        AttributeInstance scale = player.getAttribute(Attributes.SCALE);

        // 1.8 is the default player height; reach and scale are derived relative to it.
        if (isDragonborn) {
            // Example: a height of 2.7 gives 2.7 / 1.8 = 1.5, minus 1 = 0.5, times 9 = 4.5 extra
            // blocks of reach; a height of 1.8 gives 0.
            double dragonbornReach = ((this.dragonbornTargetHeight() / 1.8) - 1.0) * 9.0;
            setReachModifier(entityRange, blockRange, dragonbornReach);

            // The modifier closes the gap between 1 + size and the height ratio; with size 0.5 and
            // height 3.6 it adds 2.0 - 1.5 = 0.5 scale.
            double baseScale = 1.0 + this.stats.getSize();
            double targetScale = this.dragonbornTargetHeight() / 1.8;
            setScaleModifier(scale, targetScale - baseScale, AttributeModifier.Operation.ADD_VALUE);
        } else if (isTrueDragon) {
            // Example: size 0.5 gives 0.5 * 8 = 4.0 extra reach.
            double scaledReach = this.stats.getSize() * 8.0;
            setReachModifier(entityRange, blockRange, scaledReach);
            setScaleModifier(scale, null, null);
        } else {
            setReachModifier(entityRange, blockRange, null);
            setScaleModifier(scale, null, null);
        }
    }

    /**
     * Does nothing on the client or when the bettercombat mod isn't loaded, so the Better Combat
     * API is only touched when that mod is present.
     */
    static void applyBetterCombatDisable(Player player, boolean isTrueDragon) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!ModList.get().isLoaded("bettercombat")) return;

        CombatFlags.setAttacksDisabled(serverPlayer, isTrueDragon);
    }

    /**
     * A null amount removes the modifier and ignores operation; otherwise operation must be
     * non-null for the new modifier.
     */
    static void setScaleModifier(AttributeInstance scale, Double amount, AttributeModifier.Operation operation) {
        if (scale == null) return;

        if (amount == null) {
            scale.removeModifier(SCALE_MODIFIER_ID);
            return;
        }

        AttributeModifier existing = scale.getModifier(SCALE_MODIFIER_ID);
        // The modifier is replaced only when missing or when its amount differs, so repeat calls
        // with the same value leave it untouched.
        if (existing == null || existing.amount() != amount) {
            scale.addOrReplacePermanentModifier(
                    new AttributeModifier(SCALE_MODIFIER_ID, amount, operation));
        }
    }

    /**
     * Applies the same additive amount to both ranges, skipping any attribute the player lacks; a
     * null value removes the modifier from both.
     */
    static void setReachModifier(AttributeInstance entityRange, AttributeInstance blockRange, Double value) {
        if (value == null) {
            if (entityRange != null) entityRange.removeModifier(REACH_MODIFIER_ID);
            if (blockRange != null) blockRange.removeModifier(REACH_MODIFIER_ID);
            return;
        }
        if (entityRange != null) {
            AttributeModifier existing = entityRange.getModifier(REACH_MODIFIER_ID);
            // Same change-only-when-different rule as for scale, applied separately to each
            // attribute.
            if (existing == null || existing.amount() != value) {
                entityRange.addOrReplacePermanentModifier(
                        new AttributeModifier(REACH_MODIFIER_ID, value, AttributeModifier.Operation.ADD_VALUE));
            }
        }
        if (blockRange != null) {
            AttributeModifier existing = blockRange.getModifier(REACH_MODIFIER_ID);
            if (existing == null || existing.amount() != value) {
                blockRange.addOrReplacePermanentModifier(
                        new AttributeModifier(REACH_MODIFIER_ID, value, AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    /**
     * All client syncs in this class go through DragonSyncUtils.
     */
    private void syncToClient(ServerPlayer player, DragonStateHandler handler) {
        DragonSyncUtils.syncToClient(player, handler);
    }

    /**
     * Puts back the initial species and growth if the respawned player has no dragon form; it does
     * not reopen the editor.
     */
    @Override
    public void onRespawn(ManasRaceInstance instance, ServerPlayer owner, boolean conqueredEnd) {
        super.onRespawn(instance, owner, conqueredEnd);

        DragonStateHandler handler = owner.getData(DSDataAttachments.DRAGON_HANDLER);
        // A player who is still a dragon keeps their current form, including the dragonborn one.
        if (handler == null || !handler.isDragon()) {
            LOG.info("[{}] Respawn check: {} lost their DragonSurvival form, reapplying.",
                    Constants.MOD_ID, owner.getName().getString());
            this.applySpecies(owner, this.initialSpecies());
        }
    }
}
