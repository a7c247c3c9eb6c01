// Stand-in for DataFixerUpper's Codec: names how a value is saved; saving is not modelled.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
    };
}
