// Stand-in for Tensura's TensuraAttributes: the attributes the mod reads.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;

public final class TensuraAttributes {
    public static final Attribute MAX_SPIRITUAL_HEALTH = new Attribute(0.0D);
    public static final Attribute MAX_MAGICULE = new Attribute(0.0D);

    private TensuraAttributes() {}
}
