// Stand-in for Minecraft's RegistryFriendlyByteBuf: bytes written in order, then read back in the same order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private DataInputStream reader;

    public void writeUtf(String text) {
        try {
            new DataOutputStream(this.written).writeUTF(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf() {
        // Bytes written after the first read are not seen in this stub, unlike a real buffer.
        if (this.reader == null) {
            this.reader = new DataInputStream(new ByteArrayInputStream(this.written.toByteArray()));
        }
        try {
            return this.reader.readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
