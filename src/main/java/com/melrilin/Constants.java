package com.melrilin;

import net.minecraft.resources.ResourceLocation;

public final class Constants {
    public static final String MOD_ID = "melrilin";

    /**
     * Builds an id in this mod's namespace, e.g. id("x") gives melrilin:x.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    private Constants() {}
}
