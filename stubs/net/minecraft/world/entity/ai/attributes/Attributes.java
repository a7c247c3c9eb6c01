// Stand-in for Minecraft's Attributes: the attributes the mod reads or changes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute(20.0D);
    public static final Attribute ENTITY_INTERACTION_RANGE = new Attribute(3.0D);
    public static final Attribute BLOCK_INTERACTION_RANGE = new Attribute(4.5D);
    public static final Attribute SCALE = new Attribute(1.0D);

    private Attributes() {}
}
