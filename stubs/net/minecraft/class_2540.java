package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Stand-in for Minecraft's PacketByteBuf: values written as bytes and read back in order. */
public class class_2540 {
    private final ByteBuffer bytes;

    public class_2540(ByteBuffer bytes) {
        this.bytes = bytes;
    }

    public class_2540 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        bytes.putInt(utf8.length).put(utf8);
        return this;
    }

    public String method_19772() {
        byte[] utf8 = new byte[bytes.getInt()];
        bytes.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    public class_2540 writeInt(int value) {
        bytes.putInt(value);
        return this;
    }

    public int readInt() {
        return bytes.getInt();
    }

    public class_2540 writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return bytes.get() != 0;
    }

    /** The bytes written so far, as a new buffer the receiving side reads from the start. */
    public class_2540 sent() {
        return new class_2540(ByteBuffer.wrap(Arrays.copyOf(bytes.array(), bytes.position())));
    }
}
