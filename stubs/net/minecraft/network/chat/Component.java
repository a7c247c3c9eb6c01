// Stand-in for Minecraft's chat Component: a literal text, or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.List;

public record Component(String text, List<Object> args) {
    public static Component literal(String text) {
        return new Component(text, List.of());
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, List.of(args));
    }

    /** The literal text, or the key of a translatable component: no language is loaded here. */
    public String getString() {
        return this.text;
    }
}
