// Stand-in for Minecraft's Registry: only the type that registry keys name; entries live in RegistryAccess.
package net.minecraft.core;

public interface Registry<T> {
}
