// Stand-in for FML's FMLLoader: answers the side the host set.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLLoader {
    /** Set by the host before the mod is constructed. */
    public static Dist dist = Dist.CLIENT;

    public static Dist getDist() {
        return dist;
    }

    private FMLLoader() {}
}
